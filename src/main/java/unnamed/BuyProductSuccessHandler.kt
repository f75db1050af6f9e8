/*
 * Turns a success callback into a view-model event. The result payload is never read; only the
 * CartProduct fixed at construction goes into GiveAwaySuccess.
 */
package unnamed

import unnamed.StoreNavViewModel.StoreNavEvent

import unnamed.ShoppingCart.CartProduct
import miller.MillerParty

/** Publishes the success event for [product] to the view model. */
internal class BuyProductSuccessHandler(
    private val viewModel: StoreNavViewModel,
    private val product: CartProduct,
) : (ApiResultSuccess<Any>) -> Unit {
    fun onSuccess(result: ApiResultSuccess<Any>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        viewModel.getResultChannel().value = StoreNavEvent.GiveAwaySuccess(product)
    }

    /**
     * Function-style calls route through onSuccess, so both entry points publish the same event.
     */
    override fun invoke(p1: ApiResultSuccess<Any>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        onSuccess(p1)
    }
}
