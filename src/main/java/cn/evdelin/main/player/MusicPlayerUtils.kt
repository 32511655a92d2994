/*
 * App-wide facade over one MusicPlayers instance, where every method forwards directly to that
 * player. The private constructor makes the shared INSTANCE the only way to get the facade, so the
 * whole app shares one player. The player is built lazily on first use, so getting INSTANCE alone
 * does not yet create it.
 */
package cn.evdelin.main.player

class MusicPlayerUtils private constructor() : IMusicPlayerUtils {
    /**
     * Kotlin's default lazy mode is synchronized, so concurrent first calls still create only one
     * player.
     */
    private val player: IMusicPlayer by lazy { MusicPlayers() }
    override fun addListener(listener: Listener) {
        player.addListener(listener = listener)
    }

    override fun duration(): Long {
        return player.duration()
    }

    override fun fetchCurrentPlayId(): String? {
        return player.fetchCurrentPlayId()
    }

    override fun fetchCurrentProgress(): Long {
        return player.fetchCurrentProgress()
    }

    override fun fetchNewState(): Int {
        return player.fetchNewState()
    }

    override fun play(playId: String?) {
        // Passes only the id, and always starts from position 0 with a null item list, title,
        // content and image.
        player.play(mediaItemList = null, playId = playId, position = 0L, title = null, content = null,image = null)
    }

    override fun playing(): Boolean {
        return player.playing()
    }

    override fun release() {
        player.release()
    }

    override fun removeAllListener() {
        player.removeAllListener()
    }

    override fun removeListener(listener: Listener) {
        player.removeListener(listener = listener)
    }

    override fun seekNext30() {
        player.seekNext30()
    }

    override fun seekPre10() {
        player.seekPre10()
    }

    override fun seekTo(position: Int) {
        player.seekTo(position = position)
    }

    override fun stop() {
        player.stop()
    }

    override fun togglePlay() {
        player.togglePlay()
    }






    companion object {
        val INSTANCE: MusicPlayerUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { MusicPlayerUtils() }
    }
}
