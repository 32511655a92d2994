/*
 * Callback contract for player state changes and for playback progress given as Long positions.
 */
package cn.evdelin.main.player

interface IPlayListener {
     fun onPlayerStateChanged(newState: Int)
     fun progress(currentPosition: Long, totalPosition: Long)
}
