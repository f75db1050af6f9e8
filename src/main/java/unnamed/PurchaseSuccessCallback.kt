package unnamed

import unnamed.StoreNavViewModel.StoreNavEvent

import unnamed.ShoppingCart.CartProduct
import miller.MillerParty

/** Publishes the purchase success event for [product] to the view model; the payload is ignored. */
internal class PurchaseSuccessCallback(
    private val viewModel: StoreNavViewModel,
    private val product: CartProduct,
) : (ApiResultSuccess<Any>) -> Unit {
    override fun invoke(p1: ApiResultSuccess<Any>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        viewModel.getResultChannel().value = StoreNavEvent.BuySuccess(product)
    }
}
