/*
 * Function object that stores a successful WastorRoamMsgInfo result in viewModel.familyImNum.
 */
package unnamed

import miller.MillerParty

class RoamMsgResultConsumer(private val viewModel: MsgListViewModel) : (ApiResult.Success<WastorRoamMsgInfo>) -> Unit {

    override fun invoke(it: ApiResult.Success<WastorRoamMsgInfo>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        viewModel.familyImNum.value = it.data
    }
}
