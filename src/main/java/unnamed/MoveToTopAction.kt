/*
 * Moves the held session to the front of the fragment's own session list and then resets the
 * adapter's data to that same list.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import miller.MillerParty

internal class MoveToTopAction(
    private val holder: Ref.ObjectRef<SessionItem?>,
    private val fragment: MsgListFragment
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        doAction()
    }

    private fun doAction() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // With [A, B, C] and holder B the list becomes [B, A, C]; a null holder only resets the
        // data.
        val h = holder.element
        if (h != null) {
            fragment.sessionItems?.remove(h)
            fragment.sessionItems?.add(0, h)
        }
        fragment.mAdapter.setNewData(fragment.sessionItems)
    }
}
