/*
 * Routes three callback interfaces to ExoPlayerImpl static methods, always passing the captured
 * player first. A playback-info update goes to ExoPlayerImpl.q, and an iteration-finished event
 * with its flags goes to ExoPlayerImpl.e. A per-listener event goes to v for kind 2 or to p for
 * any other kind.
 */
package app.player;

import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.ExoPlayerImplInternal;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlayerEventAdapter implements ListenerSet.IterationFinishedEvent, ExoPlayerImplInternal.PlaybackInfoUpdateListener, ListenerSet.Event {
    public final int kind;
    public final ExoPlayerImpl player;

    public PlayerEventAdapter(ExoPlayerImpl exoPlayerImpl, int i) {
        this.kind = i;
        // All kinds store the same player; kind only affects invoke(Object).
        switch (this.kind) {
            case 2:
            case 3:
            case 4:
                this.player = exoPlayerImpl;
                return;
            default:
                this.player = exoPlayerImpl;
                return;
        }
    }

    /**
     * Ignores kind; every instance forwards the update in the same way.
     */
    @Override
    public final void onPlaybackInfoUpdate(ExoPlayerImplInternal.PlaybackInfoUpdate playbackInfoUpdate) {
        ExoPlayerImpl.q(this.player, playbackInfoUpdate);
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 2:
                ExoPlayerImpl.v(this.player, (Player.Listener) obj);
                return;
            default:
                ExoPlayerImpl.p(this.player, (Player.Listener) obj);
                return;
        }
    }

    @Override
    public final void invoke(Object obj, FlagSet flagSet) {
        ExoPlayerImpl.e(this.player, (Player.Listener) obj, flagSet);
    }

}
