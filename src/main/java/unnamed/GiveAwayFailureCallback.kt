/*
 * Failure callback that turns an ApiResultError into a SendRingFail event and sets it as the value
 * of the view model's result channel.
 */
package unnamed

import unnamed.StoreNavViewModel.StoreNavEvent

import miller.MillerParty

class GiveAwayFailureCallback(
    private val vm: StoreNavViewModel,
) : (ApiResultError) -> Unit {
    override fun invoke(r: ApiResultError) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        vm.getResultChannel().value = StoreNavEvent.SendRingFail(r)
    }
}
