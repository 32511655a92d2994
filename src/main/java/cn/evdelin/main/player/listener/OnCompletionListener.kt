/*
 * Callback interface that a player calls, with no arguments, once playback has finished.
 */
package cn.evdelin.main.player.listener

/**
 * @describe：播放完毕
 */
interface OnCompletionListener {
    fun onComplete()
}
