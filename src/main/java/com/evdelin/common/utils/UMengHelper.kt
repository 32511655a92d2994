package com.evdelin.common.utils

import android.content.Context
import cn.evdelin.service.manager.VCallManager
import com.umeng.message.PushAgent
import com.umeng.message.api.UPushRegisterCallback

/**
 * UMeng push, started once the user has agreed to the privacy policy. mSuccess tells whether the
 * device token has been registered; the main screen registers again while it has not.
 */
object UMengHelper {
    private const val TAG = "UMengHelper"

    /**
     * Set by the push callbacks; a failure resets it to false so the main screen tries again.
     */
    var mSuccess = false

    fun init(context: Context) {
        // With the switch off, init does nothing and mSuccess stays false.
        if (SpUtil.UMENG_SWITCH) {
            regDeviceToken(context)
        }
    }

    fun regDeviceToken(context: Context) {
        PushAgent.getInstance(context).register(object : UPushRegisterCallback {
            override fun onSuccess(deviceToken: String) {
                mSuccess = true
                SpUtil.saveDeviceToken(deviceToken)
                VCallManager.INSTANCE.writeLog(TAG, "regDeviceToken,注册成功deviceToken=$deviceToken")
            }

            override fun onFailure(errCode: String?, errDesc: String?) {
                mSuccess = false
                VCallManager.INSTANCE.writeLog(TAG, "regDeviceToken,注册失败code=$errCode,msg=$errDesc")
            }
        })
    }
}
