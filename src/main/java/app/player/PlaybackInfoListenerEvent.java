/*
 * ListenerSet event that captures a PlaybackInfo. Each time ListenerSet invokes it for a listener,
 * it passes that PlaybackInfo and the Player.Listener to one of nine ExoPlayerImpl static methods
 * chosen by kind. The reference is fixed at construction, so every listener reached by one event
 * receives the same PlaybackInfo object.
 */
package app.player;

import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.PlaybackInfo;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlaybackInfoListenerEvent implements ListenerSet.Event {
    // selects which ExoPlayerImpl notification invoke() forwards to
    public final int kind;
    public final PlaybackInfo playbackInfo;

    public PlaybackInfoListenerEvent(PlaybackInfo playbackInfo, int i) {
        this.kind = i;
        // Kinds 0 to 7 and the default branch all store the same reference, so the switch does not
        // change the result.
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                this.playbackInfo = playbackInfo;
                return;
            default:
                this.playbackInfo = playbackInfo;
                return;
        }
    }

    @Override
    public final void invoke(Object obj) {
        // Kinds 0 to 7 map to ExoPlayerImpl.i, l, k, A, c, n, m and o, in that order; kind 8 and
        // every other value go to ExoPlayerImpl.h. The listener is cast without a check.
        switch (this.kind) {
            case 0:
                ExoPlayerImpl.i(this.playbackInfo, (Player.Listener) obj);
                return;
            case 1:
                ExoPlayerImpl.l(this.playbackInfo, (Player.Listener) obj);
                return;
            case 2:
                ExoPlayerImpl.k(this.playbackInfo, (Player.Listener) obj);
                return;
            case 3:
                ExoPlayerImpl.A(this.playbackInfo, (Player.Listener) obj);
                return;
            case 4:
                ExoPlayerImpl.c(this.playbackInfo, (Player.Listener) obj);
                return;
            case 5:
                ExoPlayerImpl.n(this.playbackInfo, (Player.Listener) obj);
                return;
            case 6:
                ExoPlayerImpl.m(this.playbackInfo, (Player.Listener) obj);
                return;
            case 7:
                ExoPlayerImpl.o(this.playbackInfo, (Player.Listener) obj);
                return;
            default:
                ExoPlayerImpl.h(this.playbackInfo, (Player.Listener) obj);
                return;
        }
    }

}
