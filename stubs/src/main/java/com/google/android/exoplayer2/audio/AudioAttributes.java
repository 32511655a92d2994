/*
 * Stand-in for ExoPlayer 2's AudioAttributes (not served): describes the played sound for a sound
 * device, which the stand-in player does not have, so the values are not kept.
 */
package com.google.android.exoplayer2.audio;

public final class AudioAttributes {

    public static final class Builder {
        public Builder setContentType(int contentType) {
            return this;
        }

        public Builder setUsage(int usage) {
            return this;
        }

        public AudioAttributes build() {
            return new AudioAttributes();
        }
    }
}
