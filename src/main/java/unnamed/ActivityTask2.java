/*
 * Wraps a call to SyncManager.sync in a Callable so it can be handed to anything that runs
 * Callables, such as an executor. The constructor only stores the SyncManager, Activity and
 * TaskListener. Nothing happens until call() passes all three to the static sync method and
 * returns its result unchanged.
 */
package unnamed;

import android.app.Activity;

import java.util.concurrent.Callable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ActivityTask2 implements Callable {
    @O20OptimizationData
    public transient long padLong;
    @O20OptimizationData
    public transient int padInt;
    @O20OptimizationData
    public transient float padFloat;

    public final SyncManager presenter;
    public final TaskListener listener;
    public final Activity activity;

    public ActivityTask2(SyncManager presenter, Activity activity, TaskListener listener) {
        this.presenter = presenter;
        this.activity = activity;
        this.listener = listener;
    }

    @O20OptimizationData
    public float ratio(long value, long other) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int ping() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float ratio(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    /**
     * The work runs on whichever thread invokes call(). The Activity captured at construction is
     * passed as is, with no check on its state at that time.
     */
    @Override
    public final Object call() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Activity activity = this.activity;
        TaskListener listener = this.listener;
        return SyncManager.sync(presenter, activity, listener);
    }
}
