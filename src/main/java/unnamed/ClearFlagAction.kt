/*
 * Acts as a no-argument callback that sets a caller-owned Compose boolean state to false.
 */
package unnamed

import androidx.compose.runtime.MutableState
import miller.MillerParty

/**
 * 清除标志动作类
 */
class ClearFlagAction(
    private val flag: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        flag.value = false
    }
}
