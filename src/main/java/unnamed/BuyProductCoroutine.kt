package unnamed

import unnamed.ShoppingCart.CartProduct
import com.torlarex.wpty.WastorApplication
import miller.MillerParty

/** Sends the purchase request for [count] of [product] and hands the result to the view model's callbacks. */
suspend fun StoreNavViewModel.buyProductCoroutine(product: CartProduct, count: Int) {
    // Shifting right 3 then left 1 clears the low three bits and quarters the value, so 40 becomes
    // 10.
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    val params = ParamMaps.build(
        product.productIdCode, count, WastorApplication.instance().uid
    )
    // Whichever path runs, failures come back as an error result, so handleResult always gets a
    // value.
    val result =
        if (WastorApplication.useEncodedRequest()) {
            CoroutineRunner.runInScope { buyProductEncodedRequest(true, params) }
        } else {
            // Only the plain path prepares params first. It asks for the map to be sent as is, not
            // as a request body.
            RequestBodyBuilder.prepareParams(params)
            CoroutineRunner.runInScope { buyProductPlainRequest(false, false, params) }
        }
    RequestBodyBuilder.handleResult(result, PurchaseSuccessCallback(this, product), PurchaseFailureCallback(this))
}
