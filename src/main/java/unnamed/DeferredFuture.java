/*
 * Wraps a callback-driven scheduled task as a ScheduledFuture. The constructor gives the Starter a
 * Callback whose onSuccess and onFailure complete this future through set and setException. It
 * then keeps the ScheduledFuture handle the Starter returns. getDelay and compareTo forward to
 * that handle, and cancelTask cancels it. The Starter runs inside the constructor, so the callback
 * may fire before future is assigned; it completes this object directly and never touches future.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

@SuppressLint("RestrictedApi")
public final class DeferredFuture<V> extends AbstractCollection2<V> implements ScheduledFuture<V> {

    @O20OptimizationData
    public transient float optFloat;
    @O20OptimizationData
    public transient char optChar;
    @O20OptimizationData
    public transient long optLong;

    /**
     * Assigned once, from Starter.start. Delay, ordering and cancellation all come from this
     * handle, not from this object's completion state.
     */
    public final ScheduledFuture<?> future;

    public DeferredFuture(Starter<V> scheduler) {
        // The anonymous Callback captures the enclosing DeferredFuture. Whichever of onSuccess or
        // onFailure the task calls decides whether this future gets a value or an exception.
        future = scheduler.start(new Callback<V>() {
            @O20OptimizationData
            public transient char optChar;
            @O20OptimizationData
            public transient long optLong;

            @O20OptimizationData
            public int signLevel() {
                // This is the same millerSign shift as in the other methods; the method ignores
                // nothing else and always returns 1.
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public long signWeight(long value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            public void onSuccess(V result) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                DeferredFuture.this.set(result);
            }

            public void onFailure(Throwable t) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                DeferredFuture.this.setException(t);
            }

        });
    }

    @O20OptimizationData
    public float signScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float signScaleFor(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void shiftSignBy(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public long getDelay(TimeUnit unit) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // This reports the scheduled task's remaining delay even after this future has already
        // been completed through the callback.
        return future.getDelay(unit);
    }

    @Override
    public int compareTo(Delayed o) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Other Delayed values are compared against the handle, so this future sorts exactly like
        // its scheduled task.
        return future.compareTo(o);
    }

    @Override
    public void cancelTask() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The handle's mayInterruptIfRunning is set to the result of wasInterrupted(). The running
        // task is therefore interrupted only when that returns true.
        future.cancel(wasInterrupted());
    }

    /**
     * Object responsible for scheduling a task that will set result or exception of this future
     *
     * @param <T> type of the scheduled feature
     */
    public interface Starter<T> {

        /**
         * Schedules a task
         *
         * @param callback callback that should be notified on event.
         * @return scheduled future
         */
        ScheduledFuture<?> start(Callback<T> callback);
    }

    /**
     * Callback interface for a block of work
     *
     * @param <T> type of the scheduled feature
     */
    public interface Callback<T> {

        void onSuccess(T result);

        void onFailure(Throwable t);
    }
}
