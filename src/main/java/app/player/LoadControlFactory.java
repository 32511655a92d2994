/*
 * Stateless Guava Supplier with two shared instances: kind 0 returns a new DefaultLoadControl on
 * every get(), while any other kind returns DefaultPlaybackSessionManager.a().
 */
package app.player;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.analytics.DefaultPlaybackSessionManager;
import com.google.common.base.Supplier;

public final class LoadControlFactory implements Supplier {
    public static final LoadControlFactory loadControlSupplier = new LoadControlFactory(0);
    public static final LoadControlFactory sessionManagerSupplier = new LoadControlFactory(1);
    public final int kind;

    public LoadControlFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // A new object is created on each call, so callers never share one load control
                // through this supplier.
                return new DefaultLoadControl();
            default:
                return DefaultPlaybackSessionManager.a();
        }
    }

}
