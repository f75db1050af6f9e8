/*
 * Deferred call into Firebase Performance's GaugeManager for one session. When run, it picks one
 * of two static GaugeManager entry points by the operation code and passes the manager, session id
 * and callback through unchanged.
 */
package unnamed;

import com.google.firebase.perf.session.gauges.GaugeManager;

public final class GaugeManagerTask implements Runnable {
    public final GaugeManager gaugeManager;
    public final GaugeCallback callback;
    public final int operation;
    public final String sessionId;

    public GaugeManagerTask(GaugeManager gaugeManager, String sessionId, GaugeCallback callback, int operation) {
        this.operation = operation;
        this.gaugeManager = gaugeManager;
        this.sessionId = sessionId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int operation = this.operation;
        GaugeManager gaugeManager = this.gaugeManager;
        GaugeCallback callback = this.callback;
        String sessionId = this.sessionId;
        // Only 0 selects e. Every other value, negative ones included, falls through to d, so
        // there is no invalid code.
        switch (operation) {
            case 0:
                GaugeManager.e(gaugeManager, sessionId, callback);
                break;
            default:
                GaugeManager.d(gaugeManager, sessionId, callback);
                break;
        }
    }
}
