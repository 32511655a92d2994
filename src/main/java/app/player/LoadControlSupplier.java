/*
 * Guava Supplier that captures a LoadControl and, on get(), passes it to ExoPlayer.Builder.f for
 * kind 0 or ExoPlayer.Builder.u for any other kind.
 */
package app.player;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.LoadControl;
import com.google.common.base.Supplier;

public final class LoadControlSupplier implements Supplier {
    public final int kind;
    public final LoadControl loadControl;

    public LoadControlSupplier(LoadControl loadControl, int i) {
        this.kind = i;
        this.loadControl = loadControl;
    }

    @Override
    public final Object get() {
        // Kind is not validated; 1, 2 and -1 all take the u branch.
        switch (this.kind) {
            case 0:
                return ExoPlayer.Builder.f(this.loadControl);
            default:
                return ExoPlayer.Builder.u(this.loadControl);
        }
    }

}
