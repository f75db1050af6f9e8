/*
 * Handles the quantity picked in the ring buy dialog. It works out the total gold cost, asks for
 * gold purchase confirmation, and passes the answer to a RingPurchaseConfirmCallback bound to the
 * same fragment, product and quantity.
 */
package unnamed;

import unnamed.ShoppingCart.CartProduct;
import android.text.TextUtils;

import kotlin.Unit;

import com.torlarex.wpty.page.activity.WastorBasisActivity;

public final class RingPurchaseListener implements BuyGoodsDialog.OnBuyListener {

    final CartProduct product;
    final RingStoreFragment fragment;

    public RingPurchaseListener(RingStoreFragment fragment, CartProduct product) {
        this.fragment = fragment;
        this.product = product;
    }

    @Override
    public void onBuy(int quantity, int locationId) {
        // Prices arrive as strings. For example, quantity 3 with discount "80" gives 240, while a
        // discount of "0" or an empty one falls back to a regular price of "100" times 3, which is
        // 300.
        long price = StringFormatter.toLong(product.getPrice());
        // a non-zero discount price takes precedence over the regular price
        if (!TextUtils.isEmpty(product.getDiscountPrice()) && StringFormatter.toInt(product.getDiscountPrice()) != 0) {
            price = quantity * StringFormatter.toLong(product.getDiscountPrice());
        } else {
            price = quantity * price;
        }
        long totalPrice = price;

        WastorBasisActivity activity = (WastorBasisActivity) fragment.getActivity();
        RingPurchaseConfirmCallback callback = new RingPurchaseConfirmCallback(this, quantity);
        ActivityLauncher.confirmGoldPurchase(true, activity, 2, totalPrice, (confirmed, requiredGold) -> {
            callback.onConfirm(confirmed, requiredGold);
            return Unit.INSTANCE;
        });
    }
}
