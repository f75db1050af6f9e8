/*
 * Callback receiving a Play Billing consume result and its product string.
 */
package unnamed;

public interface PurchaseListener2 {
    public void onConsumeResponse(com.android.billingclient.api.BillingResult result, String product);
}
