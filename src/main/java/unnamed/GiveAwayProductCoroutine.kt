package unnamed

import unnamed.ShoppingCart.CartProduct
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.supervisorScope
import miller.MillerParty

suspend fun giveAwayProductCoroutine(p: CartProduct, channelType: Int, validityPeriod: Int, vm: StoreNavViewModel) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // A gift is a purchase for the receiver: channelType carries the receiver's uid and
    // validityPeriod the count of periods, as buyProductCoroutine passes its own uid and count.
    val hp = ParamMaps.build(p.productIdCode, validityPeriod, channelType)
    // Logged-in users post the body built from hp; guests post hp itself as a map.
    val result = if (WastorApplication.isLoggedIn()) {
        supervisorScope {
            giveAwayDispatchCoroutine(true, hp)
        }
    } else {
        // Common params are added only on the guest path, before the request is sent.
        RequestBodyBuilder.addCommonParams(hp)
        supervisorScope {
            giveAwayFallbackDispatchCoroutine(false, false, hp)
        }
    }
    RequestBodyBuilder.handleResult(result, BuyProductSuccessHandler(vm, p), BuyProductFailureHandler(vm))
}
