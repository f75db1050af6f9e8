/*
 * Holds one finished request's url, status code, error, body and headers, and passes them to a
 * ResponseCallback when run, on whatever thread executes the task.
 */
package unnamed;

import java.util.Map;

import miller.MillerParty;

public final class CallbackDeliveryTask implements Runnable {
    public final byte[] body;
    public final ResponseCallback listener;
    public final Throwable error;
    public final String url;
    public final int responseCode;
    public final Map headers;

    @Override
    public final void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        listener.onResponse(url, responseCode, error, body, headers);
    }
    public CallbackDeliveryTask(String url, ResponseCallback netReqListener, int responseCode, Throwable requestException, byte[] body, Map map, ValueHolder valueHolder) {
        // Only the listener is checked; the other arguments are stored as passed.
        ArgumentChecks.checkNotNull(netReqListener);
        listener = netReqListener;
        this.responseCode = responseCode;
        error = requestException;
        this.body = body;
        this.url = url;
        headers = map;
    }
}
