/*
 * Callback contract a player uses to report playback events to subscribers, including ExoPlayer
 * PlaybackException errors; unlike IPlayListener, it reports progress as Int values.
 */
package cn.evdelin.main.player

import com.google.android.exoplayer2.PlaybackException

interface Listener {
    fun progress(currentPosition: Int, totalPosition: Int)
    fun startPlay(playId: String?,sourceMediaId: String?,title: String?,content: String?)

    /**
     * 自动下一条播放
     */
    fun onMediaNextPlay(sourceMediaId: String?,title: String?)

    fun onPlayerStateChanged(newState: Int)
    fun onPlayFinish()
    fun onPlayError(error: PlaybackException)
}
