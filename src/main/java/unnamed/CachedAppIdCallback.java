/*
 * Asks a remote service for its cached app instance id and passes the answer to a string callback,
 * as an AbstractAdTask. execute gets the service from the dispatcher and hands it the callback,
 * while onFailure answers the same callback with null.
 */
package unnamed;

import android.os.RemoteException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CachedAppIdCallback extends AbstractAdTask {
    @O20OptimizationData
    public transient int intValue;
    @O20OptimizationData
    public transient float floatValue;
    public final ActivityEventDispatcher client;
    public final SaveStateHolder callback;

    public CachedAppIdCallback(ActivityEventDispatcher firebaseAnalytics, SaveStateHolder iStringCallback) {
        // The dispatcher goes to the base task along with the true flag and is also kept here,
        // because execute needs it to look up the service.
        super(firebaseAnalytics, true);
        this.client = firebaseAnalytics;
        this.callback = iStringCallback;
    }

    @O20OptimizationData
    public float getFloatValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float computeFloat(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public final void execute() throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        la2.o(ActivityEventDispatcher.getService(client)).getCachedAppInstanceId(callback);
    }

    @Override
    public final void onFailure() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A null result tells the callback that no id came back.
        callback.onResult(null);
    }
}
