/*
 * A Runnable meant to run once a wait on an async future has gone on too long. It cancels the
 * future only while it is still pending. It then logs a warning under the "BillingClient" tag and
 * runs the optional extra action. If the future has already finished or been cancelled, it does
 * nothing.
 */
package unnamed;

import java.util.concurrent.Future;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class TimeoutTask implements Runnable {
    @O20OptimizationData
    public transient int attempts;
    @O20OptimizationData
    public transient float progress;

    public final Future<?> future;

    /**
     * May be null; it then runs nothing after cancelling.
     */
    public final Runnable extraAction;

    public TimeoutTask(Future<?> future, Runnable extraAction) {
        this.future = future;
        this.extraAction = extraAction;
    }

    @O20OptimizationData
    public float ratio() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float scale(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public final void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Future<?> f = future;
        if (!f.isDone() && !f.isCancelled()) {
            // Passing true lets cancel interrupt the thread running the task if it has started.
            f.cancel(true);
            Log2.warn("BillingClient", "Async task is taking too long, cancel it!");
            // Runs on the caller's thread only after a cancel was issued by this call.
            if (extraAction != null) {
                extraAction.run();
            }
        }
    }
}
