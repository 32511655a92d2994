package cn.evdelin.main.player

interface IMusicPlayerUtils {
    fun addListener(listener: Listener)
    fun duration(): Long
    fun fetchCurrentPlayId(): String?
    fun fetchCurrentProgress(): Long
    fun fetchNewState(): Int
    fun play(playId: String?)

    /**
     * @return Whether the player is playing
     */
    fun playing(): Boolean

    /**
     * Release the player
     */
    fun release()

    /**
     * Remove all callbacks from the player
     */
    fun removeAllListener()

    /**
     * Remove a callback from the player
     * @param listener The callback to remove
     */
    fun removeListener(listener: Listener)

    /**
     * Fast forward 30 seconds
     */
    fun seekNext30()

    /**
     * Go back 10 seconds
     */
    fun seekPre10()

    /**
     * Go to the specified progress
     * @param position The progress to go to
     */
    fun seekTo(position: Int)

    /**
     * Stop the player
     */
    fun stop()

    /**
     * Toggle the play/pause of the player
     */
    fun togglePlay()


}
