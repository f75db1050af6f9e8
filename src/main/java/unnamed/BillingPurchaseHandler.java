/*
 * Turns a purchase callback into a billing dispatch. onPurchase casts the incoming value to the
 * billing client's result type, pairs it with a PurchaseBundle built from two empty lists, and
 * hands both to the holder given at construction. The annotated helpers ignore their arguments,
 * return fixed values and only shift the shared MillerParty.millerSign static.
 */
package unnamed;

import java.util.ArrayList;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BillingPurchaseHandler implements PurchaseListener {
    @O20OptimizationData
    public transient long stamp;
    @O20OptimizationData
    public transient int count;
    @O20OptimizationData
    public transient float ratio;
    /**
     * Cast to CallbackDispatcher on every purchase, so a holder of any other type throws
     * ClassCastException in onPurchase.
     */
    public final CallbackHolder provider;

    public BillingPurchaseHandler(CallbackHolder holder) {
        this.provider = holder;
    }

    @O20OptimizationData
    public float defaultRatio() {
        // Arithmetic shift right by three, then left by one, keeping the sign: 40 becomes 5 and
        // then 10.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void noteCount(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long stampBetween(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final void onPurchase(Object value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        com.android.billingclient.api.a result = (com.android.billingclient.api.a) value;
        // Both lists are new and empty, so the dispatcher gets the result with nothing added to
        // the bundle.
        PurchaseBundle bundle = new PurchaseBundle(new ArrayList(), new ArrayList());
        ((CallbackDispatcher) this.provider).dispatchBilling(result, bundle);
    }
}
