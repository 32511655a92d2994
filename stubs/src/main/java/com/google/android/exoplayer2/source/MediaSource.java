/*
 * Stand-in for ExoPlayer 2's MediaSource (not served): loads one track for the stand-in player.
 */
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

import java.io.IOException;

public interface MediaSource {
    /** Loads the track (blocking, off the app's thread) and returns its duration in milliseconds. */
    long load() throws IOException;

    interface Factory {
        MediaSource createMediaSource(MediaItem mediaItem);
    }
}
