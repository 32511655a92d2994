package cn.evdelin.main.player

import android.os.Message

/**
 * 处理 UUHandler 收到的消息
 */
fun interface IHandleMessage {
    /**
     * Called by UUHandler on the main thread, unless its Activity is destroyed.
     */
    fun handleMessage(msg: Message)
}
