/*
 * Callback for billing client events: a delivered BillingResult, or loss of the connection.
 */
package unnamed;

public interface BillingListener {
    void onResult(com.android.billingclient.api.BillingResult result);

    void onDisconnect();
}
