/*
 * Dispatches a DialogX button click, along with a caller-supplied Function0, to one of five static
 * handlers on BaseActivity or MainActivity. The kind set at construction picks the handler. The
 * callback is stored the same way for every kind and passed to the handler with the dialog cast to
 * MessageDialog. There are no shared instances, because each listener carries its own callback.
 */
package app.dialog;

import android.view.View;

import cn.evdelin.main.base.BaseActivity;
import cn.evdelin.main.main.MainActivity;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

import kotlin.jvm.functions.Function0;

public final class DialogClickListener implements OnDialogButtonClickListener {
   public final int kind;
   /**
    * Given to whichever handler runs as its first argument; onClick does not invoke it itself.
    */
   public final Function0 callback;

   public DialogClickListener(Function0 callback, int kind) {
      this.kind = kind;
      if (kind != 1) {
         if (kind != 2) {
            if (kind != 3) {
               this.callback = callback;
            } else {
               this.callback = callback;
            }
         } else {
            this.callback = callback;
         }
      } else {
         this.callback = callback;
      }

   }

   @Override
   public final boolean onClick(BaseDialog dialog, View view) {
      switch (this.kind) {
         case 0:
            return BaseActivity.onPermissionOkClick(this.callback, (MessageDialog)dialog, view);
         case 1:
            return BaseActivity.onDialogOkClick(this.callback, (MessageDialog)dialog, view);
         case 2:
            return BaseActivity.onDialogCancelClick(this.callback, (MessageDialog)dialog, view);
         case 3:
            return MainActivity.onNotificationOk(this.callback, (MessageDialog)dialog, view);
         // Kind 4 and any value outside 0 to 3 end up here.
         default:
            return MainActivity.onAlertOk(this.callback, (MessageDialog)dialog, view);
      }
   }
}
