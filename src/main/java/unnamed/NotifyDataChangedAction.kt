/*
 * Refreshes every row of the fragment's adapter at once; UpdateSessionInfoCoroutine schedules it
 * when more than one session was updated.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import miller.MillerParty

    internal class NotifyDataChangedAction(private val fragment: MsgListFragment) : Lambda<Unit>(0), () -> Unit {
        override fun invoke() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            doAction()
        }

        private fun doAction() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            fragment.mAdapter.notifyDataSetChanged()
        }
    }
