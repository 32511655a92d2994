/*
 * Routes a DialogX message-dialog button click to one of four static handlers on BaseActivity or
 * MainActivity, chosen by an integer kind fixed at construction. The shared constants cover kinds
 * 0 to 3, so callers can pass a ready instance instead of building one. The dialog is cast to
 * MessageDialog before the handler runs, and the handler's boolean is returned to DialogX
 * unchanged.
 */
package app.dialog;

import android.view.View;

import cn.evdelin.main.base.BaseActivity;
import cn.evdelin.main.main.MainActivity;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

public final class DialogButtonClickListener implements OnDialogButtonClickListener {

   public static final DialogButtonClickListener ACTIVITY_DISMISS_LISTENER = new DialogButtonClickListener(0);
   public static final DialogButtonClickListener ACTIVITY_OK_LISTENER = new DialogButtonClickListener(1);
   public static final DialogButtonClickListener MAIN_LISTENER = new DialogButtonClickListener(2);
   public static final DialogButtonClickListener MAIN_EXIT_LISTENER = new DialogButtonClickListener(3);
    /**
     * Picks the handler in onClick; any value other than 0, 1 or 2 reaches onAlertCancel, so a new
     * kind needs its own case above the default.
     */
    public final int kind;

   public DialogButtonClickListener(int kind) {
       super();
       this.kind = kind;
   }

    @Override
    public final boolean onClick(BaseDialog dialog, View view) {
        switch (this.kind) {
            case 0:
                return BaseActivity.onPermissionSettingsCancelClick((MessageDialog)dialog, view);
            case 1:
                return BaseActivity.onPermissionCancelClick((MessageDialog)dialog, view);
            case 2:
                return MainActivity.onNotificationCancel((MessageDialog)dialog, view);
            default:
                return MainActivity.onAlertCancel((MessageDialog)dialog, view);
        }
    }
}
