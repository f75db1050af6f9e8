/*
 * Applies one session change to the fragment's adapter, choosing between an in-place row refresh
 * and an insert or move, judged against a snapshot copy of the adapter's current data.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import miller.MillerParty

// Puts the item at the requested position (one further down when the first row is flagged),
// or refreshes it in place when it already sits there.
internal class MessageItemUpdater(
    private val item: SessionItem?,
    private val fragment: MsgListFragment,
    private val index: Int
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        updateItem()
    }

    private fun updateItem() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val list = ArrayList<SessionItem>()
        list.addAll(fragment.mAdapter.data)
        // A null item leaves the adapter untouched.
        val bz = item ?: return
        // A session whose userId equals a positive selectedIndex is flagged with hasCp and placed
        // at row 0 when absent, or refreshed where it already sits.
        if (fragment.selectedIndex > 0 && bz.userId == fragment.selectedIndex) {
            if (list.contains(bz)) {
                fragment.mAdapter.notifyItemChanged(list.indexOf(bz))
            } else {
                bz.hasCp = true
                fragment.mAdapter.addData(0, bz)
            }
        } else {
            var index = index
            // With rows [X(hasCp), A, B] and item B at index 1, index becomes 2, which equals B's
            // position, so only row 2 is refreshed.
            if (list.isNotEmpty() && list[0].hasCp) index++
            if (list.contains(bz)) {
                val oldIndex = list.indexOf(bz)
                if (oldIndex == index) {
                    fragment.mAdapter.notifyItemChanged(oldIndex)
                } else {
                    fragment.mAdapter.removeItem(bz)
                    fragment.mAdapter.addData(index, bz)
                }
            } else {
                fragment.mAdapter.addData(index, bz)
            }
        }
    }
}
