/*
 * Adapts a one-argument purchase callback into a two-argument one: onPurchase casts the incoming
 * object, reads a token string from the stored PurchaseRecord and passes both to the
 * PurchaseListener2 handler. Every method also rewrites the shared static MillerParty.millerSign
 * by shifting it right 3 and then left 1, so with 40 it becomes 5 and then 10.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BillingPurchaseListener implements PurchaseListener {

    public final PurchaseListener2 handler;
    public final PurchaseRecord provider;

    public BillingPurchaseListener(PurchaseListener2 handler, PurchaseRecord provider) {
        this.handler = handler;
        this.provider = provider;
    }

    @Override
    public final void onPurchase(Object o) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The cast throws ClassCastException if the argument is not of type a; a null argument
        // passes through the cast unchanged.
        com.android.billingclient.api.a purchase = (com.android.billingclient.api.a) o;
        String receipt = provider.getPurchaseToken();
        handler.onPurchase(purchase, receipt);
    }

    @O20OptimizationData
    public long probeLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int probeInt(long count) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void noopFloats(float x, float y) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public transient float scratchFloat;

    @O20OptimizationData
    public transient char scratchChar;

    @O20OptimizationData
    public transient long scratchLong;

}
