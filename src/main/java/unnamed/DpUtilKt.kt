/*
 * Converts dp to pixels using the screen density. Example: 10 dp at density 2 gives 20.5, so a
 * later integer cast rounds to the nearest pixel.
 */
@file:JvmName("DpUtilKt")

package unnamed

import android.content.Context
import miller.MillerParty

fun Context.dpToPx(dp: Float): Float {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val scale: Float = resources.displayMetrics.density
        return (dp * scale + 0.5f)
}
