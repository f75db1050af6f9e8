/*
 * Acts as a Function0 that triggers the wrapped view's click handling through performClick, after
 * overwriting the shared MillerParty.millerSign value.
 */
package unnamed

import android.view.View
import miller.MillerParty

class ViewClickAction(private val view: View) : Function0<Unit> {
    override fun invoke() {
        MillerParty.millerSign = run {
            val current = MillerParty.millerSign
            val shiftedRight = current shr 3
            val shiftedLeft = shiftedRight shl 1
            val result = shiftedLeft
            result
        }
        view.performClick()
    }
}
