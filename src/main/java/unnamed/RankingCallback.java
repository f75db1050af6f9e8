/*
 * AbstractAdTask subclass that, when run, logs a health record through the service obtained from
 * its dispatcher. It keeps the dispatcher, a name and a payload. The enabled, code and last two
 * object arguments are not stored, and the base class always receives false.
 */
package unnamed;

import android.os.RemoteException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RankingCallback extends AbstractAdTask {

    @O20OptimizationData public transient long stamp;
    @O20OptimizationData public transient char marker;
    @O20OptimizationData public transient float ratio;

    public final ActivityEventDispatcher owner;
    public final String name;
    public final Object payload;

    public RankingCallback(
            final ActivityEventDispatcher dispatcher,
            final boolean enabled,
            final int code,
            final String name,
            final Object payload,
            final Object ignoredFirst,
            final Object ignoredSecond) {
        // The enabled argument is not forwarded; the base class is built with false whatever the
        // caller passes.
        super(dispatcher, false);
        this.owner = dispatcher;
        this.name = name;
        this.payload = payload;
    }

    @Override
    public final void reportHealthData() throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // checkNotNull guards against the dispatcher having no service before logHealthData is
        // called, so this task needs the service to be available when it runs. The fixed first
        // argument 5 is sent with the name, the wrapped payload and two wrapped nulls for the
        // remaining slots.
        Preconditions.checkNotNull(ActivityEventDispatcher.getService(this.owner)).logHealthData(5, this.name, ActivityNameResolver.wrap(this.payload), ActivityNameResolver.wrap(null), ActivityNameResolver.wrap(null));
    }

    @O20OptimizationData public long computeSpan(float offset, float raw) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData public int getMarker() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData public void setStamp(long stamp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
