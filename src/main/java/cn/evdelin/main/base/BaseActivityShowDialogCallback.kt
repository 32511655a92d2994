/*
 * Adapts a plain function to DialogX's lifecycle callback. It logs show and dismiss, and runs the
 * given action on every dismiss; showDialog passes its onFinish here.
 */
package cn.evdelin.main.base

import android.util.Log
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback

/**
 * 对话框的回调
 */
class BaseActivityShowDialogCallback(val onDismissAction:()->Unit) : DialogLifecycleCallback<MessageDialog>() {
    //对话框消失时调用
    override fun onDismiss(dialog: MessageDialog?) {
        super.onDismiss(dialog)
        Log.d(BaseActivity.TAG, "onDismiss: ")
        onDismissAction()
    }

    //对话框显示时调用
    override fun onShow(dialog: MessageDialog?) {
        super.onShow(dialog)
        Log.d(BaseActivity.TAG, "onShow: ")
    }
}
