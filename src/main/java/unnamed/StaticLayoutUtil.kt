/*
 * Forwards a boolean to a StaticLayout.Builder through ApiCompat.setLineSpacingFallbacks.
 */
package unnamed

import android.text.StaticLayout

object StaticLayoutUtil {
    @JvmStatic
    fun applyLayoutFlag(builder: StaticLayout.Builder, flag: Boolean) {
        ApiCompat.setLineSpacingFallbacks(builder, flag)
    }
}
