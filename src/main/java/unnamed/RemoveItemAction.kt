package unnamed

import kotlin.jvm.internal.Lambda
import miller.MillerParty

/**
 * Holds the row index from when it was created; it is not rechecked.
 */
internal class RemoveItemAction(
    private val fragment: MsgListFragment,
    private val index: Int
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        doAction()
    }

    private fun doAction() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The adapter position is the data index plus the header row.
        fragment.mAdapter.notifyItemChanged(index + fragment.mAdapter.headerLayoutCount)
    }
}
