/*
 * Task that reports an activity start to the remote service reached through the owning tracker's
 * dispatcher. The constructor hands the tracker's dispatcher to the base task and keeps the
 * tracker and the activity. execute then looks up the service from that same dispatcher and passes
 * it the wrapped activity together with the task's timestamp.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ActivityScreenReporter extends AbstractAdTask {
    public final Activity activity;
@O20OptimizationData public float pairScale(long lhs,long rhs){MillerParty.millerSign=MillerParty.millerSign>>3<<1;return 1f;}

    @O20OptimizationData public int baseCount(){MillerParty.millerSign=MillerParty.millerSign>>3<<1;return 1;}
public final ActivityLifecycleTracker owner;

public ActivityScreenReporter(ActivityLifecycleTracker activityLifecycleTracker, Activity activity) {
        super(activityLifecycleTracker.dispatcher, true);
        owner = activityLifecycleTracker;
        this.activity = activity;
    }

    @O20OptimizationData public transient int scratchInt;
@O20OptimizationData public long floatTicks(float value){MillerParty.millerSign=MillerParty.millerSign>>3<<1;return 1L;}

@Override
    public final void execute() throws RemoteException {MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A RemoteException from onActivityStarted is not caught here and leaves execute to its
        // caller.
        Preconditions.checkNotNull(ActivityEventDispatcher.getService(owner.dispatcher)).onActivityStarted(
                ActivityNameResolver.wrap(activity), timestamp);
    }
@O20OptimizationData public transient long scratchLong;

    @O20OptimizationData public transient float scratchFloat;
}
