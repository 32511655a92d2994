/*
 * Guava Supplier over one of four captured objects, where each constructor's parameter type fixes
 * kind and so how get() casts target. Kind 0 returns the AtomicBoolean's current value, boxed to a
 * Boolean. Kinds 1 to 3 pass target to static methods of ExoPlayerImplInternal and
 * DefaultMediaSourceFactory.DelegateFactoryLoader.
 */
package app.player;

import com.google.android.exoplayer2.ExoPlayerImplInternal;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.common.base.Supplier;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ValueSupplier implements Supplier {
    public final int kind;
    public final Object target;

    public ValueSupplier(AtomicBoolean atomicBoolean) {
        this.kind = 0;
        this.target = atomicBoolean;
    }

    public ValueSupplier(ExoPlayerImplInternal exoPlayerImplInternal) {
        this.kind = 1;
        this.target = exoPlayerImplInternal;
    }

    /**
     * A raw Class is stored, and get() passes it to DelegateFactoryLoader.a on every call.
     */
    public ValueSupplier(Class cls) {
        this.kind = 2;
        this.target = cls;
    }

    public ValueSupplier(DefaultMediaSourceFactory.DelegateFactoryLoader delegateFactoryLoader) {
        this.kind = 3;
        this.target = delegateFactoryLoader;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // Reads the flag at call time, so each get() reflects the latest value set on the
                // shared AtomicBoolean.
                return ((AtomicBoolean) this.target).get();
            case 1:
                return ExoPlayerImplInternal.a((ExoPlayerImplInternal) this.target);
            case 2:
                return DefaultMediaSourceFactory.DelegateFactoryLoader.a((Class) this.target);
            default:
                return DefaultMediaSourceFactory.DelegateFactoryLoader.b((DefaultMediaSourceFactory.DelegateFactoryLoader) this.target);
        }
    }

}
