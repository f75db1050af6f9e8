/*
 * Success callback that sets a SendRingSuccess event for the product on the view model's result
 * channel, then passes t and the product's code, name, front URL, charm, sweet value and flash to
 * ImManager.sendRingMessage, in that order.
 */
package unnamed

import unnamed.StoreNavViewModel.StoreNavEvent

import unnamed.ShoppingCart.CartProduct
import miller.MillerParty

class GiveAwaySuccessCallback(
    private val vm: StoreNavViewModel,
    private val p: CartProduct,
    private val t: Int,
) : (ApiResultSuccess<Any>) -> Unit {
    override fun invoke(r: ApiResultSuccess<Any>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        vm.getResultChannel().value = StoreNavEvent.SendRingSuccess(p)
        ImManager.getInstance().sendRingMessage(t, p.productIdCode, p.name, p.frontUrl, p.charm, p.sweetValue, p.flash)
    }
}
