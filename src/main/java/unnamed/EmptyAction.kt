/*
 * No-op singleton callback for places that require a no-argument action.
 */
package unnamed

import miller.MillerParty

/**
 * 空动作类
 */
object EmptyAction : Function0<Unit> {
    override fun invoke() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }
}
