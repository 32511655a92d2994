/*
 * Empty static handlers for the two ExoPlayer.AudioOffloadListener notifications; calling either
 * has no effect, whatever listener or flag is passed.
 */
package app.player;

import com.google.android.exoplayer2.ExoPlayer;

public final class AudioOffloadNoOp {
    public static void offloadSleepChanged(ExoPlayer.AudioOffloadListener audioOffloadListener, boolean sleepingForOffload) {
    }

    public static void offloadEnabledChanged(ExoPlayer.AudioOffloadListener audioOffloadListener, boolean offloadSchedulingEnabled) {
    }
}
