/*
 * Forwards an editor action from a TextView to a static handler on one of five screens: three
 * address fragments and two login activities. Each constructor overload fixes the kind from its
 * target's type, so the kind and the cast in onEditorAction cannot disagree. The target is held as
 * Object and cast back when the action arrives. The handler's boolean tells Android whether the
 * action was consumed.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import cn.evdelin.main.address.AllRecordFragmentNew;
import cn.evdelin.main.address.PhoneAddressFragment;
import cn.evdelin.main.address.UnRecordFragmentNew;
import cn.evdelin.main.login.CodeLoginActivity;
import cn.evdelin.main.login.LoginActivity;

public final class AddressEditorActionListener implements android.widget.TextView.OnEditorActionListener {
   public final int kind;
   /**
    * Holds the screen passed to the constructor; its runtime type always matches kind, because
    * only the typed constructors set both and both fields are final.
    */
   public final Object target;

   public AddressEditorActionListener(AllRecordFragmentNew target) {
      this.kind = 0;
      this.target = target;
   }

   public AddressEditorActionListener(PhoneAddressFragment target) {
      this.kind = 1;
      this.target = target;
   }

   public AddressEditorActionListener(UnRecordFragmentNew target) {
      this.kind = 2;
      this.target = target;
   }

   public AddressEditorActionListener(CodeLoginActivity target) {
      this.kind = 3;
      this.target = target;
   }

   public AddressEditorActionListener(LoginActivity target) {
      this.kind = 4;
      this.target = target;
   }

   @Override
   public final boolean onEditorAction(android.widget.TextView view, int actionId, android.view.KeyEvent event) {
      switch (this.kind) {
         case 0:
            return AllRecordFragmentNew.onEditorAction((AllRecordFragmentNew)this.target, view, actionId, event);
         case 1:
            return PhoneAddressFragment.onEditorAction((PhoneAddressFragment)this.target, view, actionId, event);
         case 2:
            return UnRecordFragmentNew.onEditorAction((UnRecordFragmentNew)this.target, view, actionId, event);
         case 3:
            return CodeLoginActivity.onEditorAction((CodeLoginActivity)this.target, view, actionId, event);
         // Reached for kind 4, which only the LoginActivity constructor sets; unlike the other
         // cases it calls onPwdEditorAction.
         default:
            return LoginActivity.onPwdEditorAction((LoginActivity)this.target, view, actionId, event);
      }
   }
}
