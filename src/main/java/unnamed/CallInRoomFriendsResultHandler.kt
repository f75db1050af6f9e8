/*
 * A function object that takes a successful FocusUserList result and stores its data in
 * viewModel.getMonthRanking() through setValue.
 */
package unnamed

import miller.MillerParty

class CallInRoomFriendsResultHandler(private val viewModel: SquareViewModel) :
    (ApiResult.Success<FocusUserList>) -> Unit {

    override fun invoke(result: ApiResult.Success<FocusUserList>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val value: FocusUserList = result.data
        // 更新ViewModel数据
        viewModel.getMonthRanking().setValue(value)
    }
}
