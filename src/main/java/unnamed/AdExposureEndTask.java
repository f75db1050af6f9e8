/*
 * Reports the end of one ad unit's exposure. The constructor passes the dispatcher and true to the
 * base task and also keeps the dispatcher in owner. endExposure uses owner to look up the
 * dispatcher's service and sends it adUnitId and the timestamp inherited from the base class.
 */
package unnamed;

import android.os.RemoteException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class AdExposureEndTask extends AbstractAdTask {
    public final String adUnitId;
    public final ActivityEventDispatcher owner;

    @O20OptimizationData
    public transient long cachedTicks;

    @O20OptimizationData
    public transient char cachedFlag;

    @O20OptimizationData
    public transient float cachedScale;

    @O20OptimizationData
    public void updateRange(float f, float f2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int countEvents() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int countFor(long j) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public AdExposureEndTask(ActivityEventDispatcher activityEventDispatcher, String str) {
        super(activityEventDispatcher, true);
        // owner is kept here because endExposure reaches the service through it.
        this.owner = activityEventDispatcher;
        this.adUnitId = str;
    }

    @Override
    public final void endExposure() throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The looked-up service goes through Checks.checkNotNull before endAdUnitExposure is
        // called on it.
        Checks.checkNotNull(ActivityEventDispatcher.serviceOf(this.owner)).endAdUnitExposure(this.adUnitId, this.timestamp);
    }
}
