/*
 * Delivers main-looper messages to IHandleMessage, dropping them once an Activity context is
 * destroyed.
 */
package cn.evdelin.main.player

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * 主线程上的 Handler，消息交给 callback 处理；context 是已销毁的页面时丢弃消息
 */
class UUHandler(private val context: Context, private val callback: IHandleMessage) : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
        // For a non-Activity context, as? gives null, so messages always pass.
        if ((context as? Activity)?.isDestroyed == true) {
            return
        }
        callback.handleMessage(msg)
    }
}
