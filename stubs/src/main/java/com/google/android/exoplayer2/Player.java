/*
 * Stand-in for ExoPlayer 2's Player (not served): the listener the app registers on ExoPlayer.
 */
package com.google.android.exoplayer2;

public interface Player {

    interface Listener {
        /** Called when playWhenReady or the playback state (ExoPlayer.STATE_*) changes. */
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        /** Called when the track cannot be loaded; the player goes back to STATE_IDLE. */
        default void onPlayerError(PlaybackException error) {
        }
    }
}
