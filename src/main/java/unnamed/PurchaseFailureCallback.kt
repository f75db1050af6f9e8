package unnamed

import unnamed.StoreNavViewModel.StoreNavEvent

import miller.MillerParty

/** Publishes the purchase failure event with the error result to the view model. */
internal class PurchaseFailureCallback(
    private val viewModel: StoreNavViewModel,
) : (ApiResultError) -> Unit {
    override fun invoke(p1: ApiResultError) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        viewModel.getResultChannel().value = StoreNavEvent.BuyFail(p1)
    }
}
