package unnamed

import com.torlarex.wpty.WastorApplication
import miller.MillerParty

class StoreNavViewModel {
    private inner class ProductUseCoroutine(
        private val viewModel: StoreNavViewModel,
        private val product: StoreGoods.CartProduct
    ) {

        suspend fun run() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Only the non-direct path decorates params, and it does so before the encoded
            // launcher is built from them.
            val params = prepareRequestJob(
                product.id, 1
            )
            val result =
                if (WastorApplication.isDirectMode()) {
                    executeRequest(
                        ProductPostLauncher(true, null, params)
                    )
                } else {
                    decorateParams(params)
                    executeRequest(
                        ProductEncodedPostLauncher(false, null, false, params)
                    )
                }
            // The success handler also receives the product; the error handler gets only the view
            // model.
            handleResult(
                result,
                ProductSuccessHandler(viewModel, product),
                ProductErrorHandler(viewModel)
            )
        }
    }
}
