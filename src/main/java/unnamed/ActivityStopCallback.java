/*
 * Reports that an activity has stopped. The task is built on the tracker's dispatcher. When it
 * runs, it looks up that dispatcher's service and sends it the activity's resolved name and the
 * task's timestamp.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ActivityStopCallback extends AbstractAdTask {
    @O20OptimizationData
    public transient long longValue;
    @O20OptimizationData
    public transient int intValue;
    @O20OptimizationData
    public transient float floatValue;
    public final ActivityLifecycleTracker owner;
    public final Activity activity;

    public ActivityStopCallback(ActivityLifecycleTracker activityLifecycleTracker, Activity activity) {
        // The superclass gets the tracker's dispatcher, and execute later reaches the same
        // dispatcher again through owner.
        super(activityLifecycleTracker.dispatcher, true);
        this.owner = activityLifecycleTracker;
        this.activity = activity;
    }

    @O20OptimizationData
    public void record(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int merge(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long snapshot() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final void execute() throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // timestamp comes from the superclass and is not set here. A RemoteException from the
        // service call is passed up to whoever runs execute.
        NullChecks.requireNonNull(ActivityEventDispatcher.getService(this.owner.dispatcher)).onActivityStopped(ActivityNameResolver.resolve(this.activity), this.timestamp);
    }
}
