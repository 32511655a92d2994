/*
 * Guava Supplier that holds an Android Context and, on get(), hands it to an ExoPlayer.Builder
 * static method chosen by kind. Kinds 0 to 4 each select their own method, and any other value
 * selects ExoPlayer.Builder.c.
 */
package app.player;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.common.base.Supplier;

public final class ContextSupplier implements Supplier {
    // selects the ExoPlayer.Builder factory used by get()
    public final int kind;
    public final Context context;

    public ContextSupplier(Context context, int i) {
        this.kind = i;
        // Every branch stores the same context, so construction is identical for all kinds; only
        // get() depends on kind.
        switch (this.kind) {
            case 0:
            case 1:
                this.context = context;
                return;
            case 2:
                this.context = context;
                return;
            case 3:
                this.context = context;
                return;
            case 4:
                this.context = context;
                return;
            default:
                this.context = context;
                return;
        }
    }

    @Override
    public final Object get() {
        // Example: new ContextSupplier(ctx, 3).get() returns ExoPlayer.Builder.e(ctx), while kind
        // 7 falls to the default and returns ExoPlayer.Builder.c(ctx).
        switch (this.kind) {
            case 0:
                return ExoPlayer.Builder.i(this.context);
            case 1:
                return ExoPlayer.Builder.o(this.context);
            case 2:
                return ExoPlayer.Builder.l(this.context);
            case 3:
                return ExoPlayer.Builder.e(this.context);
            case 4:
                return ExoPlayer.Builder.n(this.context);
            default:
                return ExoPlayer.Builder.c(this.context);
        }
    }

}
