/*
 * Guava Supplier holding a MediaSource.Factory; get() passes it to ExoPlayer.Builder.d, g or v for
 * kinds 0, 1 and 2, and to ExoPlayer.Builder.k for any other kind.
 */
package app.player;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.common.base.Supplier;

public final class MediaSourceFactorySupplier implements Supplier {
    public final int kind;
    public final MediaSource.Factory factory;

    public MediaSourceFactorySupplier(MediaSource.Factory factory, int i) {
        this.kind = i;
        // All branches assign the same factory, so each path assigns the final field exactly once
        // and construction does not depend on kind.
        switch (this.kind) {
            case 0:
            case 1:
                this.factory = factory;
                return;
            case 2:
                this.factory = factory;
                return;
            default:
                this.factory = factory;
                return;
        }
    }

    @Override
    public final Object get() {
        // Example: kind 1 returns ExoPlayer.Builder.g(factory), while kinds 3 and 9 both return
        // ExoPlayer.Builder.k(factory).
        switch (this.kind) {
            case 0:
                return ExoPlayer.Builder.d(this.factory);
            case 1:
                return ExoPlayer.Builder.g(this.factory);
            case 2:
                return ExoPlayer.Builder.v(this.factory);
            default:
                return ExoPlayer.Builder.k(this.factory);
        }
    }

}
