/*
 * Bridges an HTTP response callback to OrderManager: the adapter keeps the host activity, owning
 * manager, id and type from construction and passes them, with each response, to
 * OrderManager.orderResponseLambda.
 */
package unnamed;

import android.app.Activity;

public final class ActivityCallbackAdapter implements HttpClient.ResponseCallback {
    public final String id;
    public final Activity host;
    public final OrderManager owner;
    public final String type;

    public ActivityCallbackAdapter(OrderManager owner, Activity host, String id, String type) {
        this.host = host;
        this.owner = owner;
        this.id = id;
        this.type = type;
    }

    @Override
    public final void onCallback(int code, Object response, int extraCode, Object extra) {
        // The response object is cast to String, so a response of any other type throws
        // ClassCastException here.
        OrderManager.orderResponseLambda(this.host, this.owner, this.id, this.type, code, (String) response, extraCode, extra);
    }
}
