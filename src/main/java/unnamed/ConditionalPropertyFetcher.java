/*
 * Runs one request for conditional user properties through a remote service and hands the result
 * to a wo5 callback. The lw5 superclass receives the client and true. The method d looks up the
 * service from the client and makes the remote call. The method e passes null to the same
 * callback.
 */
package unnamed;

import android.os.RemoteException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ConditionalPropertyFetcher extends lw5 {
    @O20OptimizationData
    public transient long reservedLong;
    @O20OptimizationData
    public transient int reservedInt;
    @O20OptimizationData
    public transient float reservedFloat;
    public final cy5 client;
    public final String origin;
    public final String appId;
    public final wo5 callback;

    public ConditionalPropertyFetcher(final cy5 client, final String origin, final String appId, final wo5 callback) {
        // The origin and appId values are forwarded unchanged as the first two arguments of the
        // remote call.
        super(client, true);
        this.client = client;
        this.origin = origin;
        this.appId = appId;
        this.callback = callback;
    }

    @O20OptimizationData
    public int reservedIndex(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int reservedCount(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long reservedStamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final void d() throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The service is looked up on every call rather than kept in a field, and a
        // RemoteException from the call propagates to the caller.
        zp5 service = la2.o(cy5.t(this.client));
        service.getConditionalUserProperties(this.origin, this.appId, this.callback);
    }

    @Override
    public final void e() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.callback.x(null);
    }
}
