/*
 * Ignores the success payload and posts a UidSuccess event for the bought product to the view
 * model's result channel.
 */
package unnamed

import unnamed.StoreNavViewModel.StoreNavEvent

internal class BuyPrettyUidSuccessHandler(
    private val viewModel: StoreNavViewModel,
    private val product: ProductListResponse.Product
) : (ApiResult.ApiResultSuccess<Any>) -> Unit {

    override fun invoke(result: ApiResult.ApiResultSuccess<Any>) {
        viewModel.getResultChannel()
            .setValue(StoreNavEvent.UidSuccess(product))
    }
}
