/*
 * Returns the player's current error from getPlayerError, which may be null, as the annotation
 * marks.
 */
package app.player;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;

public final class PlayerErrorAccessor {
    @Nullable
    public static PlaybackException playerError(ExoPlayer exoPlayer) {
        return exoPlayer.getPlayerError();
    }
}
