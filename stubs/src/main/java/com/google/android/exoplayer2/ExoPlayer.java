/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served), a media renderer. There is
 * no sound device: the track is loaded for real through the media source (HTTP into the cache, or
 * from the cache), its duration comes from the WAV header, and playback follows a clock
 * (SystemClock) instead of a sound device. State changes go to the listeners on the looper of the
 * thread that built the player.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ExoPlayer {
    public static final int STATE_IDLE = 1;
    public static final int STATE_BUFFERING = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_ENDED = 4;
    public static final int REPEAT_MODE_OFF = 0;

    private final Handler handler;
    private final MediaSource.Factory mediaSourceFactory;
    private final List<Player.Listener> listeners = new CopyOnWriteArrayList<>();
    private final List<MediaItem> mediaItems = new ArrayList<>();
    private final Runnable reachEnd = this::reachEnd;

    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private boolean reportedPlayWhenReady;
    private int reportedState = STATE_IDLE;
    private int repeatMode = REPEAT_MODE_OFF;
    /** Unknown (negative) until a track is loaded. */
    private long durationMs = -1;
    /** The position at clockMs; it advances with the clock while READY and playWhenReady. */
    private long positionMs;
    private long clockMs;
    /** Bumped on every load, seek and stop, so results of older ones are dropped. */
    private int generation;

    private ExoPlayer(Looper looper, MediaSource.Factory mediaSourceFactory) {
        this.handler = new Handler(looper);
        this.mediaSourceFactory = mediaSourceFactory;
    }

    public static final class Builder {
        private MediaSource.Factory mediaSourceFactory;

        public Builder(Context context) {
        }

        /** The stand-in loads whole tracks, so it has no buffering to control. */
        public Builder setLoadControl(DefaultLoadControl loadControl) {
            return this;
        }

        public Builder setMediaSourceFactory(MediaSource.Factory mediaSourceFactory) {
            this.mediaSourceFactory = mediaSourceFactory;
            return this;
        }

        public ExoPlayer build() {
            Looper looper = Looper.myLooper();
            return new ExoPlayer(looper != null ? looper : Looper.getMainLooper(), mediaSourceFactory);
        }
    }

    public void addListener(Player.Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.Listener listener) {
        listeners.remove(listener);
    }

    /** No sound device, so neither audio focus nor the attributes apply. */
    public void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
    }

    /** No headphones to unplug. */
    public void setHandleAudioBecomingNoisy(boolean handleAudioBecomingNoisy) {
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    /**
     * Only kept: the track still ends at its duration, where ExoPlayer would repeat it in
     * REPEAT_MODE_ONE or REPEAT_MODE_ALL.
     */
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        hold();
        this.playWhenReady = playWhenReady;
        changed();
    }

    public int getPlaybackState() {
        return state;
    }

    /**
     * Gives -1 while unknown, where ExoPlayer gives C.TIME_UNSET.
     */
    public long getDuration() {
        return durationMs;
    }

    public long getCurrentPosition() {
        if (state == STATE_READY && playWhenReady) {
            return Math.min(durationMs, positionMs + SystemClock.elapsedRealtime() - clockMs);
        }
        return positionMs;
    }

    public void clearMediaItems() {
        mediaItems.clear();
        if (state != STATE_IDLE) {
            generation++;
            hold();
            state = STATE_ENDED;
            changed();
        }
        durationMs = -1;
        positionMs = 0;
    }

    public void setMediaItems(List<MediaItem> items, boolean resetPosition) {
        mediaItems.clear();
        mediaItems.addAll(items);
        if (resetPosition) {
            positionMs = 0;
        }
        if (state != STATE_IDLE) {
            load();
        }
    }

    public void prepare() {
        if (state == STATE_IDLE && !mediaItems.isEmpty()) {
            load();
        }
    }

    /**
     * Takes the position as given. While loading only the start position changes; a loaded track
     * rebuffers (BUFFERING, then READY on the next turn of the looper), or ends at its duration.
     */
    public void seekTo(long positionMs) {
        hold();
        this.positionMs = positionMs;
        if (state == STATE_READY || state == STATE_ENDED) {
            int seek = ++generation;
            state = STATE_BUFFERING;
            changed();
            handler.post(() -> {
                if (seek == generation) {
                    hold();
                    state = this.positionMs >= durationMs ? STATE_ENDED : STATE_READY;
                    changed();
                }
            });
        }
    }

    public void stop() {
        generation++;
        hold();
        state = STATE_IDLE;
        changed();
    }

    public void release() {
        generation++;
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
        mediaItems.clear();
        state = STATE_IDLE;
    }

    /** Loads the first item on a worker thread; the result comes back on the player's looper. */
    private void load() {
        int load = ++generation;
        hold();
        durationMs = -1;
        state = STATE_BUFFERING;
        changed();
        MediaSource source = mediaSourceFactory.createMediaSource(mediaItems.get(0));
        Thread loader = new Thread(() -> {
            try {
                long duration = source.load();
                handler.post(() -> {
                    if (load == generation) {
                        hold();
                        durationMs = duration;
                        state = STATE_READY;
                        changed();
                    }
                });
            } catch (Exception e) {
                handler.post(() -> {
                    if (load == generation) {
                        fail(e);
                    }
                });
            }
        }, "ExoPlayer:Loader");
        loader.setDaemon(true);
        loader.start();
    }

    private void fail(Exception e) {
        int code = e instanceof DefaultHttpDataSource.InvalidResponseCodeException
                ? ((DefaultHttpDataSource.InvalidResponseCodeException) e).responseCode : 0;
        PlaybackException error = new PlaybackException(e.getMessage(), e, code);
        hold();
        state = STATE_IDLE;
        changed();
        for (Player.Listener listener : listeners) {
            listener.onPlayerError(error);
        }
    }

    private void reachEnd() {
        hold();
        state = STATE_ENDED;
        changed();
    }

    /** Fixes the clock's position before a change of state. */
    private void hold() {
        positionMs = getCurrentPosition();
        clockMs = SystemClock.elapsedRealtime();
    }

    /** Restarts the clock's end timer and tells the listeners when playWhenReady or the state changed. */
    private void changed() {
        handler.removeCallbacks(reachEnd);
        if (state == STATE_READY && playWhenReady) {
            handler.postDelayed(reachEnd, Math.max(0, durationMs - positionMs));
        }
        if (reportedPlayWhenReady != playWhenReady || reportedState != state) {
            reportedPlayWhenReady = playWhenReady;
            reportedState = state;
            for (Player.Listener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, state);
            }
        }
    }
}
