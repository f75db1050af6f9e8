/*
 * Hides the fragment's notification tip layout when invoked; as a no-argument Lambda subclass it
 * can be handed anywhere a () -> Unit is expected.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import miller.MillerParty

internal class NoticeTipHideAction(private val fragment: MsgListFragment) : Lambda<Unit>(0), () -> Unit {
        override fun invoke() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            hideNoticeTip()
        }

        private fun hideNoticeTip() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            fragment.noticeTipLayout.setGone()
        }
    }
