package cn.evdelin.service.manager

/**
 * Receives every message Logger writes ("tag_msg"); force marks one that is sent even when
 * sending logs is off.
 */
fun interface IOnLogInterface {
    /**
     * force true: send even with sending logs off; false: send only when it is on.
     */
    fun onLog(msg: String, force: Boolean)
}
