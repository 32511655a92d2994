/*
 * Guava Supplier holding a RenderersFactory; get() passes it to ExoPlayer.Builder.j, a or m for
 * kinds 0, 1 and 2, and to ExoPlayer.Builder.t for any other kind.
 */
package app.player;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.common.base.Supplier;

public final class RenderersFactorySupplier implements Supplier {
    public final int kind;
    public final RenderersFactory renderersFactory;

    public RenderersFactorySupplier(RenderersFactory renderersFactory, int i) {
        this.kind = i;
        // Each branch assigns the same factory, so construction is identical for every kind.
        switch (this.kind) {
            case 0:
            case 1:
                this.renderersFactory = renderersFactory;
                return;
            case 2:
                this.renderersFactory = renderersFactory;
                return;
            default:
                this.renderersFactory = renderersFactory;
                return;
        }
    }

    @Override
    public final Object get() {
        // Example: kind 2 returns ExoPlayer.Builder.m(factory), while kind 3 or -1 returns
        // ExoPlayer.Builder.t(factory).
        switch (this.kind) {
            case 0:
                return ExoPlayer.Builder.j(this.renderersFactory);
            case 1:
                return ExoPlayer.Builder.a(this.renderersFactory);
            case 2:
                return ExoPlayer.Builder.m(this.renderersFactory);
            default:
                return ExoPlayer.Builder.t(this.renderersFactory);
        }
    }

}
