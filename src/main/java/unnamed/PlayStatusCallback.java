/*
 * BaseApiCall whose result is the Status itself. execute submits the call to the remote service
 * with a StatusResultCallback3 that wraps this call, so the reply is delivered back to it.
 */
package unnamed;

import com.google.android.gms.common.api.Result;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class PlayStatusCallback extends BaseApiCall {
    @O20OptimizationData
    public transient float cachedFloat;
    @O20OptimizationData
    public transient char cachedChar;
    @O20OptimizationData
    public transient long cachedLong;

    public PlayStatusCallback(ApiClient apiClient) {
        super(apiClient);
    }

    @O20OptimizationData
    public int compareFloats(float f, float f1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long defaultLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int convertLong(long l) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public final Result createResult(Status status) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Status is a Result, so it is returned without wrapping.
        return status;
    }

    @Override
    public final void execute(ApiCore.ApiOptions options) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The options must be a RemoteClient; any other type fails here with ClassCastException
        // before the service is reached.
        RemoteClient client = (RemoteClient)options;
        ((RemoteService)client.getService()).submit(new StatusResultCallback3(this), client.getCallArgument());
    }
}
