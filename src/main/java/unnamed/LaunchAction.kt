/*
 * No-argument callback that hides a SheetController from a coroutine launched on the captured
 * scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import miller.MillerParty

/**
 * 隐藏面板的动作类
 */
class LaunchAction(
    private val scope: CoroutineScope,
    private val sheetState: SheetController
) : Function0<Unit> {
    override fun invoke() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // invoke returns without waiting for hide to finish.
        scope.launch {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            sheetState.hide()
        }
    }
}
