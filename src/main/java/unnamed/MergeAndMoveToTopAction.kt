/*
 * Builds the list the adapter shows from the fragment's session items, with the held session moved
 * to the front, then hands that list to the adapter.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import miller.MillerParty

internal class MergeAndMoveToTopAction(
    private val sessions: MutableList<SessionItem>,
    private val fragment: MsgListFragment,
    private val holder: Ref.ObjectRef<SessionItem?>
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        doAction()
    }

    private fun doAction() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val current = fragment.sessionItems
        val base: ArrayList<SessionItem> = if (current != null) current else ArrayList()
        sessions.addAll(base)
        // The holder is read when the action runs, not when it is built: items [A, B, C] with
        // holder C give [C, A, B], and a holder D not in the list gives [D, A, B, C].
        val h = holder.element
        if (h != null) {
            sessions.remove(h)
            sessions.add(0, h)
        }
        fragment.mAdapter.setNewData(sessions)
    }
}
