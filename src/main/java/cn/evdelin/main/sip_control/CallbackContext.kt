/*
 * Callback interface that reports the outcome of an operation back as either an error or a success
 * message string.
 */
package cn.evdelin.main.sip_control

interface CallbackContext {
    /**
     * 发送错误消息
     */
    fun error(message: String)

    /**
     * 发送成功消息
     */
    fun success(message: String)

}
