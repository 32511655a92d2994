/*
 * Static helpers that submit a Runnable or Callable to a Guava listening executor and return the
 * future it creates, typed only as Future.
 */
package app.concurrent;

import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public final class ExecutorSubmit {

    public static Future submitRunnable(ListeningExecutorService executor, Runnable task) {
        return executor.submit(task);
    }

    /**
     * On success the future yields result itself, since a Runnable produces no value of its own.
     */
    public static Future submitRunnableWithResult(ListeningExecutorService executor, Runnable task, Object result) {
        return executor.submit(task, result);
    }

    public static Future submitCallable(ListeningExecutorService executor, Callable task) {
        return executor.submit(task);
    }
}
