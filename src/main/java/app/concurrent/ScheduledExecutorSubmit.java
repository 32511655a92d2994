/*
 * Static helpers that forward one-shot and repeating schedules to a Guava listening scheduled
 * executor and return its ScheduledFuture.
 */
package app.concurrent;

import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledExecutorSubmit {

    public static ScheduledFuture scheduleRunnable(ListeningScheduledExecutorService executor, Runnable task, long delay, TimeUnit unit) {
        return executor.schedule(task, delay, unit);
    }

    public static ScheduledFuture scheduleCallable(ListeningScheduledExecutorService executor, Callable task, long delay, TimeUnit unit) {
        return executor.schedule(task, delay, unit);
    }

    /**
     * Runs are spaced from start to start: initialDelay 1 and period 5 seconds give runs at 1, 6,
     * 11 and so on. A run that throws stops all later runs.
     */
    public static ScheduledFuture scheduleAtFixedRate(ListeningScheduledExecutorService executor, Runnable task, long initialDelay, long period, TimeUnit unit) {
        return executor.scheduleAtFixedRate(task, initialDelay, period, unit);
    }

    /**
     * The gap counts from the end of one run to the start of the next, so a 2-second run with
     * delay 5 starts the next run 7 seconds after the previous start.
     */
    public static ScheduledFuture scheduleWithFixedDelay(ListeningScheduledExecutorService executor, Runnable task, long initialDelay, long delay, TimeUnit unit) {
        return executor.scheduleWithFixedDelay(task, initialDelay, delay, unit);
    }
}
