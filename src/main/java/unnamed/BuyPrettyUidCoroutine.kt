/*
 * Buys a pretty UID: builds params carrying the product id, sends them by one of two request
 * paths, then hands the result to handlers that report to the view model.
 */
package unnamed

import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.coroutineScope
import miller.MillerParty

suspend fun buyPrettyUidCoroutine(storeNavViewModel: StoreNavViewModel, product: ProductListResponse.Product) {
    MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1

    val params = ApiRequests.buildRequestParams("Action/PrettyUid.buyPrettyUid")
    params["id"] = product.productId

    // useMainRequest picks the path; the other path signs the params first and posts them
    // unencoded.
    val result = if (WastorApplication.useMainRequest()) {
        ConstantsHolder.run { coroutineScope { buyPrettyUidMainRequest(true, params) } }
    } else {
        RequestBodyBuilder.sign(params)
        ConstantsHolder.run {
            coroutineScope { buyPrettyUidWithContext(false, false, params) }
        }
    }

    RequestBodyBuilder.dispatchResult(
        result,
        BuyPrettyUidSuccessHandler(storeNavViewModel, product),
        BuyPrettyUidFailureHandler(storeNavViewModel)
    )
}
