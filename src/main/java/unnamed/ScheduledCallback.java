/*
 * Stores one scheduling request. When start is called with a callback, it hands the request to
 * ScheduledExecutor's fixed-rate helper for mode 0, or to its fixed-delay helper for any other
 * mode.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledCallback implements ScheduledFutureTask.Starter {
    public final int mode;
    public final ScheduledExecutor executor;
    public final Runnable runnable;
    public final long initialDelay;
    public final long interval;
    public final TimeUnit unit;

    public ScheduledCallback(ScheduledExecutor executor, Runnable runnable, long initialDelay, long interval, TimeUnit unit, int mode) {
        this.mode = mode;
        this.executor = executor;
        this.runnable = runnable;
        this.initialDelay = initialDelay;
        this.interval = interval;
        this.unit = unit;
    }

    @Override
    public final ScheduledFuture start(ScheduledFutureTask.Callback callback) {
        // Both branches pass the same executor, runnable, delays, unit and callback. Each start
        // call schedules again and returns that helper's future.
        switch (mode) {
            case 0:
                return ScheduledExecutor.scheduleAtFixedRate(this.executor, this.runnable, this.initialDelay, this.interval, this.unit, callback);
            default:
                return ScheduledExecutor.scheduleWithFixedDelay(this.executor, this.runnable, this.initialDelay, this.interval, this.unit, callback);
        }
    }
}
