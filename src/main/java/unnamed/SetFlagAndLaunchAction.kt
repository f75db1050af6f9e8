/*
 * Callback that sets a flag to true through MembershipDialogState and then hides a SheetController
 * from a coroutine launched on the captured scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import miller.MillerParty

/**
 * 设置标志并隐藏面板的动作类
 */
class SetFlagAndLaunchAction(
    private val scope: CoroutineScope,
    private val flag: StateHolder<Boolean>,
    private val sheetState: SheetController
) : Function0<Unit> {
    override fun invoke() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        MembershipDialogState.setFlag(flag, true)
        // The flag is set before the coroutine is launched, and invoke does not wait for hide to
        // complete.
        scope.launch {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            sheetState.hide()
        }
    }
}
