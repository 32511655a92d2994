/*
 * Callback interface that a player calls once it is prepared and ready to start playing.
 */
package cn.evdelin.main.player.listener

/**
 * @describe：播放准备
 */
interface OnPreparedListener {
    fun onPrepared()
}
