/*
 * Guava Supplier whose get calls one of three static DelegateFactoryLoader methods with the stored
 * loader and class. It returns that call's result unchanged. Nothing is cached, so each get
 * repeats the call.
 */
package app.media.source;

import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.common.base.Supplier;

public final class DelegateFactorySupplier implements Supplier {

    /**
     * 0 selects e, 1 selects c, and any other value selects d.
     */
    public final int kind;
    public final DefaultMediaSourceFactory.DelegateFactoryLoader loader;
    public final Class type;

    public DelegateFactorySupplier(DefaultMediaSourceFactory.DelegateFactoryLoader loader, Class type, int kind) {
        this.kind = kind;
        this.loader = loader;
        this.type = type;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: return DefaultMediaSourceFactory.DelegateFactoryLoader.e(loader, type);
            case 1: return DefaultMediaSourceFactory.DelegateFactoryLoader.c(loader, type);
            default: return DefaultMediaSourceFactory.DelegateFactoryLoader.d(loader, type);
        }
    }
}
