package unnamed

import unnamed.StoreNavViewModel.StoreNavEvent

import miller.MillerParty

/** Publishes the failure event with the error result to the view model. */
internal class BuyProductFailureHandler(
    private val viewModel: StoreNavViewModel,
) : (ApiResultError) -> Unit {
    /**
     * The whole error result, code and message, goes into the event.
     */
    fun onFailure(error: ApiResultError) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        viewModel.getResultChannel().value = StoreNavEvent.GiveAwayFail(error)
    }

    /**
     * Lets the handler be passed wherever a plain function is expected.
     */
    override fun invoke(p1: ApiResultError) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        onFailure(p1)
    }
}
