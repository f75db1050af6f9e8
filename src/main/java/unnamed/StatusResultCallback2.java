/*
 * Forwards a Google Play services Status delivered to onResult to the StatusListener given at
 * construction. Before forwarding, it rewrites the shared MillerParty.millerSign. Its other
 * methods make only that same update, ignoring their arguments.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class StatusResultCallback2 extends ResultCallbackBase {
    public final StatusListener callback;

    public StatusResultCallback2(StatusListener callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onResult(Status status) throws RemoteException {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        // The callback field is never checked, so a listener passed as null at construction makes
        // this line throw NullPointerException.
        this.callback.onStatus(status);
    }

    @O20OptimizationData
    public transient long offset;
    @O20OptimizationData
    public transient char separator;

    @O20OptimizationData
    public void swapChars(char first, char second) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    }

    @O20OptimizationData
    public long count() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }
}
