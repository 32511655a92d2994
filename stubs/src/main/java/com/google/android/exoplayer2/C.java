/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served), a media renderer: the
 * constants the app names. See ExoPlayer.java for what the stand-in does.
 */
package com.google.android.exoplayer2;

public final class C {
    public static final int AUDIO_CONTENT_TYPE_MUSIC = 2;
    public static final int USAGE_MEDIA = 1;

    private C() {
    }
}
