// Stand-in for Google Play Billing (the Play Store service can't be had here): PurchasesUpdatedListener.
package unnamed;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface PurchasesUpdateListener {
    void onPurchasesUpdated(BillingResult billingResult, List<PurchaseInfo> purchases);
}
