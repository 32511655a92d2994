/*
 * Callback that receives the new position when a seek changes it.
 */
package cn.evdelin.main.player

interface OnSeekChangedListener {

    fun onSeekChanged(newPosition: Long)

}
