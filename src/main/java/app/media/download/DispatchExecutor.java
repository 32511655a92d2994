/*
 * Executor with four shared instances. Three run each task synchronously on the caller's thread,
 * and POOLED hands it to a CommonPool static call.
 */
package app.media.download;

import java.util.concurrent.Executor;

import kotlinx.coroutines.CommonPool;

public final class DispatchExecutor implements Executor {

    public static final DispatchExecutor INLINE = new DispatchExecutor(0);
    public static final DispatchExecutor INLINE_ALT = new DispatchExecutor(1);
    public static final DispatchExecutor INLINE_THIRD = new DispatchExecutor(2);
    /**
     * Only this instance reaches the default branch of execute. With the other three, the task
     * finishes before execute returns, and its exceptions reach the caller.
     */
    public static final DispatchExecutor POOLED = new DispatchExecutor(3);

    // 0..2 run the task on the calling thread; anything else hands it to the common pool
    public final int kind;

    public DispatchExecutor(int kind) { this.kind = kind; }

    @Override
    public final void execute(Runnable command) {
        switch (kind) {
            case 0: case 1: case 2: command.run(); break;
            default: CommonPool.b(command); break;
        }
    }
}
