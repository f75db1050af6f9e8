/*
 * Takes the quantity picked in the purchase-days dialog, prices it and opens the payment dialog
 * for a custom theme. The total is the quantity times the discount price, or times the regular
 * price when the discount is not positive. A ConfirmCallback carrying the quantity continues the
 * flow once the user answers the payment dialog.
 */
package unnamed;

import com.torlarex.wpty.page.activity.WastorBasisActivity;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BuyCountCallback implements kotlin.jvm.functions.Function1 {
    @O20OptimizationData public transient long junkStamp;
    @O20OptimizationData public transient char junkChar;

    public final ThemeRoomFragment fragment;
    public final ShoppingCart.CartProduct product;

    @O20OptimizationData
    public int getStep() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int getCount(long stamp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public BuyCountCallback(ThemeRoomFragment themeRoomFragment, ShoppingCart.CartProduct cartProduct) {
        this.fragment = themeRoomFragment;
        this.product = cartProduct;
    }

    /**
     * Does nothing unless a product is set and the host activity exists and is active. Otherwise
     * it shows the loading indicator, which ConfirmCallback or the save callbacks later dismiss.
     * Example: discount "0", price "30" and quantity 3 give a total of 90.
     */
    public kotlin.Unit onCountChosen(Integer quantity) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int unitPrice;
        if (product != null && ((WastorBasisActivity) fragment.getActivity()) != null && ((WastorBasisActivity) fragment.getActivity()).isActive()) {
            ((WastorBasisActivity) fragment.getActivity()).showLoading();
            unitPrice = StringFormatter.parseInt(ThemeRoomFragment.getThemeData(fragment).getDiscountPrice());
            // without a discount price the regular price is used
            if (unitPrice <= 0) {
                unitPrice = StringFormatter.toInt(product.getPrice());
            }
            int total = quantity * unitPrice;
            ActivityLauncher.showPayDialog((WastorBasisActivity) fragment.getActivity(), 2, total, new ConfirmCallback(this, quantity));
        }
        return null;
    }

    @Override
    public Object invoke(Object o) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Function1 entry point: the dialog's argument is cast to Integer, and null is returned in
        // place of kotlin.Unit.
        return onCountChosen((Integer) o);
    }
}
