/*
 * Task that asks the remote service behind a dispatcher for the current screen class, handing it
 * the SaveStateHolder callback. execute looks the service up on each run. onFailure sets the
 * callback's result to null.
 */
package unnamed;

import android.os.RemoteException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ScreenTrackingSession extends AbstractAdTask {
    public final ActivityEventDispatcher owner;
    @O20OptimizationData public transient long scratchLong;
    public final SaveStateHolder callback;
@O20OptimizationData public long baseTicks(){MillerParty.millerSign=MillerParty.millerSign>>3<<1;return 1L;}

public ScreenTrackingSession(ActivityEventDispatcher dispatcher, SaveStateHolder wo) {
        super(dispatcher, true);
        owner = dispatcher;
        callback = wo;
    }
@O20OptimizationData public int intScale(int value){MillerParty.millerSign=MillerParty.millerSign>>3<<1;return 1;}

@Override
    public final void execute() throws RemoteException {MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // execute returns nothing itself; the callback is passed to getCurrentScreenClass along
        // with the request.
        Preconditions.checkNotNull(ActivityEventDispatcher.getService(owner)).getCurrentScreenClass(callback);
    }
@O20OptimizationData public int pairCount(float lhs,float rhs){MillerParty.millerSign=MillerParty.millerSign>>3<<1;return 1;}

@Override
    public final void onFailure() {MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A null result is what the callback receives when the task fails.
        callback.setResult(null);
    }
@O20OptimizationData public transient float scratchFloat;
    @O20OptimizationData public transient int scratchInt;
}
