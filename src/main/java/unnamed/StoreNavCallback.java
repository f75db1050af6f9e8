/*
 * Dialog button listener that forwards a click to one of two static WastorStoreNavActivity
 * handlers, chosen by the action code fixed at construction. Code 0 confirms the product, and any
 * other value goes to the courting selection. Both handlers receive the activity, the cart
 * product, the dialog handle and the button index. The listener keeps a strong reference to the
 * activity for as long as it is held.
 */
package unnamed;

import com.torlarex.wparty.store.ui.activity.WastorStoreNavActivity;

public final class StoreNavCallback implements DialogButtonListener {
    public final int action;
    public final WastorStoreNavActivity activity;
    public final ShoppingCart.CartProduct item;

    public StoreNavCallback(WastorStoreNavActivity wastorStoreNavActivity, ShoppingCart.CartProduct cartProduct, int i) {
        this.action = i;
        this.activity = wastorStoreNavActivity;
        this.item = cartProduct;
    }

    @Override
    public final void onClick(DialogHandle dialogHandle, int i) {
        int action = this.action;
        ShoppingCart.CartProduct cartProduct = this.item;
        WastorStoreNavActivity wastorStoreNavActivity = this.activity;
        switch (action) {
            case 0:
                WastorStoreNavActivity.forwardProductConfirm(wastorStoreNavActivity, cartProduct, dialogHandle, i);
                return;
            default:
                WastorStoreNavActivity.forwardCourtingSelect(wastorStoreNavActivity, cartProduct, dialogHandle, i);
                return;
        }
    }
}
