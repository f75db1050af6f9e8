/*
 * Adapts the two-argument callback of the gold purchase confirmation into a typed onConfirm call,
 * carrying the listener and quantity from the buy dialog. A yes starts the purchase on the
 * listener's fragment; a no dismisses that fragment's BuyGoodsDialog.
 */
package unnamed;

public final class RingPurchaseConfirmCallback implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    private final RingPurchaseListener listener;
    private final int quantity;

    public RingPurchaseConfirmCallback(RingPurchaseListener listener, int quantity) {
        this.listener = listener;
        this.quantity = quantity;
    }

    public kotlin.Unit onConfirm(Boolean confirmed, Long requiredGold) {
        RingPurchaseListener listener = this.listener;

        if (confirmed) {
            RingStoreFragment.buyProductFrom(listener.fragment, quantity, listener.product);
        } else {
            RingStoreFragment.getCourtingHelper(listener.fragment).dismiss();
        }

        return null;
    }

    @Override
    public Object invoke(Object first, Object second) {
        // Casts the raw arguments: the first must be a Boolean and the second a Long.
        return onConfirm((Boolean) first, (Long) second);
    }
}
