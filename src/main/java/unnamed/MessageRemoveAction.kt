/*
 * Asks the fragment's adapter to rebind the row at the given index; the index is used as an
 * adapter position with no header offset added.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import miller.MillerParty

internal class MessageRemoveAction(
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
