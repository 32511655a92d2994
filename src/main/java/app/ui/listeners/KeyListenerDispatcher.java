/*
 * Forwards key events from a view to a static handler on either an OutCallFragment or a
 * CommonWebViewActivity. The constructor overload sets kind from the target's type, and onKey
 * casts the stored target back before calling handleBackKey or handleKeyEvent. The handler's
 * boolean tells Android whether the key was consumed.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.view.View;

import cn.evdelin.main.address.OutCallFragment;
import cn.evdelin.main.login.CommonWebViewActivity;

public final class KeyListenerDispatcher implements View.OnKeyListener {
   public final int kind;
   /**
    * Fixed at construction; its type matches kind because each constructor sets both together.
    */
   public final Object target;

   public KeyListenerDispatcher(OutCallFragment target) {
      this.kind = 0;
      this.target = target;
   }

   public KeyListenerDispatcher(CommonWebViewActivity target) {
      this.kind = 1;
      this.target = target;
   }

   @Override
   public final boolean onKey(View view, int keyCode, KeyEvent event) {
      switch (this.kind) {
         case 0:
            return OutCallFragment.handleBackKey((OutCallFragment)this.target, view, keyCode, event);
         default:
            return CommonWebViewActivity.handleKeyEvent((CommonWebViewActivity)this.target, view, keyCode, event);
      }
   }
}
