/*
 * Creates threads for one of two owners, an AtomicInteger counter or a ThreadPoolDispatcher. The
 * constructor used sets kind, and newThread switches on kind to call the matching static helper
 * with the stored source and task, then returns that helper's thread.
 */
package app.concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import kotlinx.coroutines.CommonPool;
import kotlinx.coroutines.ThreadPoolDispatcher;

public final class PoolThreadFactory implements ThreadFactory {

    /**
     * 0 pairs with an AtomicInteger source and 1 with a ThreadPoolDispatcher, so the casts in
     * newThread hold.
     */
    public final int kind;
    public final Object source;

    public PoolThreadFactory(AtomicInteger source) {
        this.kind = 0;
        this.source = source;
    }

    public PoolThreadFactory(ThreadPoolDispatcher source) {
        this.kind = 1;
        this.source = source;
    }

    @Override
    public final Thread newThread(final Runnable r) {
        switch (kind) {
            case 0: return CommonPool.c((AtomicInteger) source, r);
            default: return ThreadPoolDispatcher.a((ThreadPoolDispatcher) source, r);
        }
    }
}
