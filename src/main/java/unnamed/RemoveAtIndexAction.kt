/*
 * Rebinds one adapter row at the given index, taken as is with no header offset;
 * UpdateSessionInfoCoroutine uses it for a single updated session.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import miller.MillerParty

internal class RemoveAtIndexAction(
    private val fragment: MsgListFragment,
    private val index: Int
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        doAction()
    }

    private fun doAction() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        fragment.mAdapter.notifyItemChanged(index)
    }
}
