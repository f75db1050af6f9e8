/*
 * Posts a UidFail event wrapping the failed result onto the view model's result channel.
 */
package unnamed

import unnamed.StoreNavViewModel.StoreNavEvent

internal class BuyPrettyUidFailureHandler(
    private val viewModel: StoreNavViewModel
) : (ApiResult.ApiResultError) -> Unit {

    override fun invoke(error: ApiResult.ApiResultError) {
        viewModel.getResultChannel()
            .setValue(StoreNavEvent.UidFail(error))
    }
}
