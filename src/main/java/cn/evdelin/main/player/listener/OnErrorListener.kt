/*
 * Callback interface through which a player reports a failure as an integer error code.
 */
package cn.evdelin.main.player.listener

/**
 * @describe：错误回调
 */
interface OnErrorListener {
    fun onError(errorCode: Int)
}
