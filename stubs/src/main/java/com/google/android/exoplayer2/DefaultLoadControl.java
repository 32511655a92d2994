/*
 * Stand-in for ExoPlayer 2's DefaultLoadControl (not served): the stand-in player loads a whole
 * track before it is READY, so the buffer durations the app sets have nothing to control.
 */
package com.google.android.exoplayer2;

public final class DefaultLoadControl {

    public static final class Builder {
        /**
         * Accepts any durations, unlike ExoPlayer, which rejects a maxBufferMs below minBufferMs.
         */
        public Builder setBufferDurationsMs(int minBufferMs, int maxBufferMs, int bufferForPlaybackMs,
                int bufferForPlaybackAfterRebufferMs) {
            return this;
        }

        public DefaultLoadControl build() {
            return new DefaultLoadControl();
        }
    }
}
