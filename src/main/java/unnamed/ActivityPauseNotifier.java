/*
 * Task that reports one Activity as paused. It holds the Activity and the lifecycle tracker that
 * created it. When notifyPaused runs, it resolves the Activity's name and sends that name, with
 * the task's timestamp, to onActivityPaused on the target taken from the tracker's dispatcher.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ActivityPauseNotifier extends AbstractAdTask {

    @O20OptimizationData
    public transient char padChar;
    @O20OptimizationData
    public transient long padLong;
    public final Activity activity;
    public final ActivityLifecycleTracker owner;

    public ActivityPauseNotifier(final ActivityLifecycleTracker owner, Activity activity) {
        // Hands the tracker's dispatcher to the base task; notifyPaused later reads its target
        // from this same dispatcher.
        super(owner.dispatcher, true);
        this.owner = owner;
        this.activity = activity;
    }

    @O20OptimizationData
    public int padCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long padValue(long l) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final void notifyPaused() throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        la2.o(ActivityEventDispatcher.getTarget(this.owner.dispatcher)).onActivityPaused(ActivityNameResolver.resolve(this.activity), this.timestamp);
    }
}
