/*
 * No-argument callback that sets a caller-owned Compose boolean state to false each time it runs.
 */
package unnamed

import androidx.compose.runtime.MutableState
import miller.MillerParty

/**
 * 重置标志动作类
 */
class ResetFlagAction(
    private val flag: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        flag.value = false
    }
}
