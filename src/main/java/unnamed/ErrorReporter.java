/*
 * A ClientMessage whose reportFailure passes its callback a ConnectionResult with status code 16
 * and a null pending intent. computeDelay and getRetryCount ignore their arguments and return 1.
 * Every method also rewrites the static MillerParty.millerSign by shifting it right three bits and
 * then left one bit; for example, 64 becomes 16.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ErrorReporter extends ClientMessage {
    @O20OptimizationData
    public transient int pendingCount;
    @O20OptimizationData
    public transient float backoffFactor;
    public final GmsClient.Callback callback;
    public ErrorReporter(ConnectAllTask connectAllTask, ApiCallbacks apiCallbacks, GmsClient.Callback callback) {
        super(apiCallbacks);
        this.callback = callback;
    }
    @O20OptimizationData
    public long computeDelay(int reducer, int reducer2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
    @O20OptimizationData
    public int getRetryCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
    @Override
    public final void reportFailure() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.callback.onConnectionResult(new ConnectionResult(16, null));
    }
}
