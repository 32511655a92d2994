/*
 * Plays one remote audio track at a time through a single shared ExoPlayer and passes its events
 * on to registered listeners. play() stores the track details, notifies listeners with startPlay,
 * loads one media item, seeks to the start offset and starts the progress loop; togglePlay, the
 * seek methods and stop then act on the same player. PlayerEventListener turns ExoPlayer callbacks
 * into mPlaying, onlyPause, mDuration and mCurrentPlaybackState, and fetchNewState maps these onto
 * STATE_PLAYING, STATE_PAUSE or STATE_REQUESTING. Audio is read through the disk cache held by
 * VideoCache.
 */
package cn.evdelin.main.player

import android.text.TextUtils
import android.util.Log
import cn.evdelin.main.net.c.HttpConstant
import cn.evdelin.main.utils.SipUtils
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.evdelin.common.App

class MusicPlayers : IMusicPlayer {

    private var mTitle: String? = null
    private var mAuthor: String? = null
    private var mCoverUrl: String? = null
    private var mDuration: Long = 0
    private var mPlaying: Boolean = false
    /**
     * True when playback was paused while the player was still READY, so togglePlay can resume
     * without calling prepare again.
     */
    private var onlyPause = false
    /**
     * Play intent set by play and togglePlay; fetchNewState reports STATE_PAUSE whenever it is
     * false.
     */
    private var mWantPlay = false

    /**
     * Id of the last track given to play, returned by fetchCurrentPlayId.
     */
    private var mOccCallId: String? = null

    companion object {
        const val TAG = "MusicPlayers"

        /**
         * Values sent to listeners by fetchNewState; they are not ExoPlayer state codes.
         */
        const val STATE_PLAYING = 0
        const val STATE_PAUSE = 1
        const val STATE_REQUESTING = 2

        val INSTANCE: MusicPlayers by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MusicPlayers()
        }
    }

    private val list by lazy {
        ArrayList<Listener>()
    }

    /**
     * Built on first access, so any method that touches exoPlayer creates it, including release.
     */
    private val exoPlayer by lazy {
        ExoPlayer.Builder(App.app)
                .setLoadControl(loadControl)
                .setMediaSourceFactory(buildMediaSourceFactory())
                .build()
                .apply {
                    // Passing true lets ExoPlayer handle audio focus itself, and noisy handling
                    // pauses when audio output becomes noisy, for example when headphones are
                    // unplugged.
                    setAudioAttributes(uAmpAudioAttributes, true)
                    setHandleAudioBecomingNoisy(true)
                    addListener(playerListener)
                    // With repeat off a track ends in STATE_ENDED, which triggers onPlayFinish.
                    repeatMode = ExoPlayer.REPEAT_MODE_OFF
                }
    }

    /**
     * Data flows from the progressive source to the cache source, which reads cached spans from
     * files and otherwise fetches through DefaultDataSource, while writing the fetched bytes to
     * the cache in 8192-byte buffers.
     */
    private fun buildMediaSourceFactory(): MediaSource.Factory {
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
                .setUserAgent("music")
                .setAllowCrossProtocolRedirects(true)
        val dataSourceFactory = DefaultDataSource.Factory(App.app, httpDataSourceFactory)
        val cache = VideoCache.downloadCache
        val cacheSinkFactory = CacheDataSink.Factory()
                .setCache(cache)
                .setBufferSize(8192)
        val cacheDataSourceFactory = CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(dataSourceFactory)
                .setCacheReadDataSourceFactory(FileDataSource.Factory())
                .setCacheWriteDataSinkFactory(cacheSinkFactory)
                .setFlags(CacheDataSource.FLAG_BLOCK_ON_CACHE or CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        return ProgressiveMediaSource.Factory(cacheDataSourceFactory)
    }

    // Message 0 reports progress to the listeners and reschedules itself every second
    private val handler: UUHandler by lazy {
        UUHandler(App.app) { msg ->
            when (msg.what) {
                0 -> {
                    Log.w(TAG, "null() called,currentPosition=${exoPlayer.currentPosition},duration=${exoPlayer.duration}" )
                    list.forEach {
                        it.progress(exoPlayer.currentPosition.toInt(), exoPlayer.duration.toInt())
                    }
                    // The loop continues until pause, resetPostHandler or release removes the
                    // pending messages.
                    handler.sendEmptyMessageDelayed(0, 1000)
                }
            }
        }
    }

    /**
     * The player stays prepared, so the next READY callback sets onlyPause and a later resume
     * needs no prepare.
     */
    private fun pause() {
        mWantPlay = false
        exoPlayer.playWhenReady = false
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * prepare is needed when the player is idle, for example after stop or an error, before it can
     * play again.
     */
    private fun playInner() {
        exoPlayer.playWhenReady = true
        exoPlayer.prepare()
        resetPostHandler()
    }

    /**
     * Removing first keeps only one progress loop running, and sending at once reports the
     * position without a one-second delay.
     */
    private fun resetPostHandler() {
        handler.removeCallbacksAndMessages(null)
        handler.sendEmptyMessage(0)
    }

    private fun resume() {
        exoPlayer.playWhenReady = true
        resetPostHandler()
    }

    override fun addListener(listener: Listener) {
        // Duplicates are ignored, so each listener gets each event once.
        if (!list.contains(listener)) {
            list.add(listener)
        }
    }

    override fun duration(): Long {
        return exoPlayer.duration
    }

    override fun fetchCurrentPlayId(): String? {
        return mOccCallId
    }

    override fun fetchCurrentProgress(): Long {
        return exoPlayer.currentPosition
    }

    /**
     * For example, mWantPlay true with state BUFFERING gives STATE_REQUESTING, with READY gives
     * STATE_PLAYING, and mWantPlay false gives STATE_PAUSE in any state.
     */
    override fun fetchNewState(): Int {
        return if (mWantPlay) {
            if (mCurrentPlaybackState == ExoPlayer.STATE_READY) STATE_PLAYING else STATE_REQUESTING
        } else {
            STATE_PAUSE
        }
    }

    override fun play(items: MutableList<String>?, id: String?, startM: Long, title: String?, author: String?, coverUrl: String?) {
        val url = "${HttpConstant.fetchBaseUrlObc()}file/download/$id?token=${SipUtils.fetchToken()}"
        // Until ExoPlayer reports READY, fetchNewState returns STATE_REQUESTING for the new track.
        mCurrentPlaybackState = STATE_PAUSE
        mAuthor = author
        mTitle = title
        mCoverUrl = coverUrl
        mOccCallId = id
        if (!TextUtils.isEmpty(url)) {
            mWantPlay = true
            list.forEach {
                it.startPlay(id, url, title, author)
            }
            val mediaItems = arrayListOf(
                    MediaItem.fromUri(url)
            )
            // The previous track is replaced; setMediaItems resets to the default position, and
            // seekTo then moves to startM milliseconds.
            exoPlayer.clearMediaItems()
            if (mediaItems.isNotEmpty()) {
                exoPlayer.setMediaItems(mediaItems, true)
            }
            exoPlayer.playWhenReady = true
            exoPlayer.prepare()
            exoPlayer.seekTo(startM)
            resetPostHandler()
        }
    }

    /**
     * Updated only in the player callback and in stop, so it can lag behind a togglePlay call
     * until ExoPlayer reports.
     */
    override fun playing(): Boolean {
        return mPlaying
    }

    /**
     * Detaching the listener before release stops further callbacks, and the progress loop is
     * removed last.
     */
    override fun release() {
        exoPlayer.stop()
        exoPlayer.removeListener(playerListener)
        exoPlayer.release()
        handler.removeCallbacksAndMessages(null)
    }

    override fun removeAllListener() {
        Log.d(TAG, "removeAllListener: list=${list.size}")
        list.clear()
    }

    override fun removeListener(listener: Listener) {
        list.remove(listener)
    }

    override fun seekNext30() {
        mCurrentPlaybackState = STATE_PAUSE
        if (mPlaying) {
            // Clamped to the duration stored at READY; for example from 200000 with duration
            // 215000, the 230000 target becomes 215000.
            val position = exoPlayer.currentPosition + 30 * 1000
            exoPlayer.seekTo(if (position > mDuration) mDuration else position)
        }
    }

    override fun seekPre10() {
        mCurrentPlaybackState = STATE_PAUSE
        if (mPlaying) {
            // For example 4000 minus 10000 gives -6000, which is clamped to 0.
            val position = exoPlayer.currentPosition - 10 * 1000
            exoPlayer.seekTo(if (position < 0) 0 else position)
        }
    }

    override fun seekTo(position: Int) {
        mCurrentPlaybackState = STATE_PAUSE
        exoPlayer.seekTo(position.toLong())
        // Restarts the progress loop so listeners see the new position at once, even while paused.
        resetPostHandler()
    }

    override fun stop() {
        mWantPlay = false
        mPlaying = false
        // Clearing onlyPause makes the next togglePlay go through playInner, since a stopped
        // player is idle and needs prepare.
        onlyPause = false
        exoPlayer.stop()
    }

    override fun togglePlay() {
        mCurrentPlaybackState = STATE_PAUSE

        if (mPlaying) {
            mWantPlay = false
            pause()
        } else {
            mWantPlay = true
            // A finished track starts again from its beginning.
            if (exoPlayer.playbackState == ExoPlayer.STATE_ENDED) exoPlayer.seekTo(0)
            if (onlyPause) {
                resume()
            } else {
                playInner()
            }
        }
        // Listeners are told at once, so the state reflects mWantPlay before ExoPlayer's own
        // callback arrives.
        list.forEach {
            it.onPlayerStateChanged(fetchNewState())
        }
    }

    /**
     * Set at construction, before the lazy exoPlayer is first built and registers it.
     */
    private val playerListener = PlayerEventListener()
    private var mCurrentPlaybackState = STATE_PAUSE

    inner class PlayerEventListener : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            list.forEach {
                it.onPlayError(error)
            }
            Log.w(TAG, "onPlayerError: code=${error.errorCode},errorCode=${error.errorCode},message=${error.message}" )
        }

        /**
         * Example: playWhenReady false with READY gives mPlaying false and onlyPause true;
         * playWhenReady true with BUFFERING gives mPlaying true.
         */
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            if (playbackState == ExoPlayer.STATE_ENDED) {
                list.forEach {
                    it.onPlayFinish()
                }
            }
            Log.w(TAG, "onPlayerStateChanged() called with: playWhenReady = $playWhenReady, playbackState = $playbackState")

            mPlaying = if (playWhenReady) {
                playbackState == ExoPlayer.STATE_READY || playbackState == ExoPlayer.STATE_BUFFERING
            } else {
                // Pausing in IDLE or ENDED leaves onlyPause false, so togglePlay prepares again.
                onlyPause = playbackState == ExoPlayer.STATE_READY
                false
            }

            if (playbackState == ExoPlayer.STATE_READY) {
                // Duration is read only at READY and bounds seekNext30.
                mDuration = exoPlayer.duration
            }
            // Keeps the raw ExoPlayer state for the READY check in fetchNewState.
            mCurrentPlaybackState = playbackState
            list.forEach {
                it.onPlayerStateChanged(fetchNewState())
            }
        }
    }

}

/**
 * Marks the stream as music for media playback; used by exoPlayer's audio attributes.
 */
private val uAmpAudioAttributes = AudioAttributes.Builder()
        .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
        .setUsage(C.USAGE_MEDIA)
        .build()

/**
 * Keeps between 5 s and 50 s buffered, starts playback after 2.5 s, and after a rebuffer waits for
 * 5 s.
 */
val loadControl = DefaultLoadControl.Builder()
        .setBufferDurationsMs(
                /* minBufferMs =*/ 5000,
                /* maxBufferMs =*/ 50000,
                /* bufferForPlaybackMs =*/ 2500,
                /* bufferForPlaybackAfterRebufferMs =*/ 5000)
        .build()
