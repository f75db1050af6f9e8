/*
 * Runs a subclass's work once on the main thread after a delay, by posting the DelayedTaskRunnable
 * built in the constructor to a Handler on the main looper. scheduledAt holds the wall-clock time
 * of the last successful schedule call, and zero means nothing is pending. cancel, schedule and
 * clearScheduled are the only methods here that change it. The Handler is created lazily on first
 * use and is shared by every instance through a static field.
 */
package unnamed;

import android.os.Handler;

import miller.MillerParty;

public abstract class DelayedTask4 {
    public final ServiceLocator context;
    public final DelayedTaskRunnable task;
    /**
     * Zero means not scheduled. It is volatile so that isScheduled sees writes made on other
     * threads.
     */
    public volatile long scheduledAt;

    public static volatile MainHandler mainHandler;

    public abstract void runTask();

    public DelayedTask4(final ServiceLocator serviceLocator) {
        NullChecks.checkNotNull(serviceLocator);
        this.context = serviceLocator;
        task = new DelayedTaskRunnable(this, serviceLocator);
    }

    public final boolean isScheduled() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return scheduledAt != 0L;
    }

    public final void cancel() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        scheduledAt = 0L;
        getMainHandler().removeCallbacks(task);
    }

    private final Handler getMainHandler() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // This is double-checked creation: the unlocked read is the fast path, and the second null
        // check inside the lock makes two racing threads build only one Handler.
        if (mainHandler != null) return mainHandler;

        synchronized (DelayedTask4.class) {
            if (mainHandler == null) {
                mainHandler = new MainHandler(context.getAppContext().getMainLooper());
            }
            return mainHandler;
        }
    }

    public final void schedule(final long time) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Cancelling first keeps at most one pending post of this runnable, so rescheduling moves
        // the run time instead of adding a second run.
        cancel();

        // A negative delay only cancels, and scheduledAt stays 0.
        if (time >= 0L) {
            scheduledAt = ((TimeSource) context.getStorage()).wallClockMillis();
            // postDelayed returns false when the looper is exiting; the failure is only logged,
            // and scheduledAt keeps its new value.
            if (!getMainHandler().postDelayed(task, time)) {
                context.getNetworkClient().getLogger().error("Failed to schedule delayed post. time", time);
            }
        }
    }

    /**
     * This clears the pending marker without removing any post from the Handler; the time argument
     * is not read.
     */
    public static void clearScheduled(final DelayedTask4 work, final long time) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        work.scheduledAt = 0L;
    }
}
