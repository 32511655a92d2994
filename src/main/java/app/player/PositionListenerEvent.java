/*
 * ListenerSet event that carries a source object and an int reason, and forwards both with each
 * listener to one of three ExoPlayerImpl static methods. The constructor decides what source
 * holds: the PlaybackInfo constructor takes kind from its third argument, while the MediaItem
 * constructor fixes kind 2. invoke() casts source to match the kind.
 */
package app.player;

import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackInfo;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PositionListenerEvent implements ListenerSet.Event {
    public final int kind;
    public final int reason;
    public final Object source;

    /**
     * i is the reason and i2 the kind; callers pass kind 0 or 1, since invoke() treats every other
     * kind as a MediaItem source.
     */
    public PositionListenerEvent(PlaybackInfo playbackInfo, int i, int i2) {
        this.kind = i2;
        switch (this.kind) {
            case 0:
            case 1:
                this.source = playbackInfo;
                this.reason = i;
                return;
            default:
                this.source = playbackInfo;
                this.reason = i;
                return;
        }
    }

    public PositionListenerEvent(MediaItem mediaItem, int i) {
        this.kind = 2;
        this.source = mediaItem;
        this.reason = i;
    }

    @Override
    public final void invoke(Object obj) {
        // Example: new PositionListenerEvent(info, 3, 1) calls ExoPlayerImpl.C(info, 3, listener).
        switch (this.kind) {
            case 0:
                ExoPlayerImpl.x((PlaybackInfo) this.source, this.reason, (Player.Listener) obj);
                return;
            case 1:
                ExoPlayerImpl.C((PlaybackInfo) this.source, this.reason, (Player.Listener) obj);
                return;
            default:
                ExoPlayerImpl.w((MediaItem) this.source, this.reason, (Player.Listener) obj);
                return;
        }
    }

}
