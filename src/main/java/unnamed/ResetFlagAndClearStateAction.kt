/*
 * Callback that sets the boolean state to false and then calls the view model's quitRoomVip, in
 * that order.
 */
package unnamed

import androidx.compose.runtime.MutableState
import miller.MillerParty

/**
 * 重置标志并通知视图模型的动作类
 */
class ResetFlagAndClearStateAction(
    private val viewModel: WastorMemberShipViewModel,
    private val flag: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        flag.value = false
        viewModel.quitRoomVip()
    }
}
