/*
 * Supplies ripple defaults: the color comes from the current content color local, and the alpha
 * from the standard alpha defaults.
 */
package unnamed

import androidx.compose.runtime.Composable

object DefaultRippleTheme : RippleThemeSource {
    @Composable
    override fun defaultColor(): Long {
       return ContentColorLocals.contentColor().current.colorValue()
    }

    @Composable
    override fun rippleAlpha(): RippleAlphaSpec {
        return RippleAlphaDefaults.standard()
    }
}
