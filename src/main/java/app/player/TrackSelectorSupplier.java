/*
 * Guava Supplier that captures a TrackSelector and, on each get(), returns
 * ExoPlayer.Builder.p(trackSelector) for kind 0 or ExoPlayer.Builder.h(trackSelector) for any
 * other kind.
 */
package app.player;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.common.base.Supplier;

public final class TrackSelectorSupplier implements Supplier {
    public final int kind;
    public final TrackSelector trackSelector;

    /**
     * The selector is stored as given, and nothing is checked here.
     */
    public TrackSelectorSupplier(TrackSelector trackSelector, int i) {
        this.kind = i;
        this.trackSelector = trackSelector;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return ExoPlayer.Builder.p(this.trackSelector);
            default:
                return ExoPlayer.Builder.h(this.trackSelector);
        }
    }

}
