/*
 * Acts as a Function0 that simulates a tap on the wrapped ImageView through performClick, which
 * runs any attached click listener.
 */
package unnamed

import android.widget.ImageView
import miller.MillerParty

class ImageViewClickAction(private val view: ImageView) : Function0<Unit> {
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
