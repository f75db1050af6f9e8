/*
 * Callback that reads the current JoinType from joinState when it is invoked and passes that value
 * to the view model's joinMember.
 */
package unnamed

import androidx.compose.runtime.State
import miller.MillerParty

/**
 * 取出状态中的值并交给视图模型加入会员的动作类
 */
class RefreshMembershipStateAction(
    private val viewModel: WastorMemberShipViewModel,
    private val joinState: State<JoinType>
) : Function0<Unit> {
    override fun invoke() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val joinInfo = joinState.value
        viewModel.joinMember(joinInfo)
    }
}
