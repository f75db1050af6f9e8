/*
 * A client message that, when asked to disconnect, closes one API client session and passes the
 * given callback to that close. Only the session and the callback are kept; the other callbacks go
 * to the parent.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SessionCloser extends ClientMessage {
    @O20OptimizationData
    public transient float floatSlot;
    @O20OptimizationData
    public transient char charSlot;
    @O20OptimizationData
    public transient long longSlot;
    public final ApiClient session;
    public final SessionCallback callback;

    /**
     * The owner argument is not stored; only the callbacks reach the superclass.
     */
    public SessionCloser(SessionHost owner, ApiCallbacks callbacks, ApiClient client, SessionCallback resultCallback) {
        super(callbacks);
        this.session = client;
        this.callback = resultCallback;
    }

    @O20OptimizationData
    public float unitFloat(float f, float f1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int unitInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void shiftSign(long l) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final void disconnect() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Closing goes through a static method on ApiClient, handing it both the stored session
        // and the callback.
        ApiClient.close(this.session, this.callback);
    }
}
