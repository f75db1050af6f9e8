/*
 * Supplies a ripple theme with a transparent color and all four alpha values set to zero, so
 * ripples drawn under it are invisible.
 */
package unnamed

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import miller.MillerParty

object ClearRippleTheme : RippleTheme {
    @Composable
    override fun defaultColor(): Color {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return Color.Transparent
    }

    @Composable
    override fun rippleAlpha(): RippleAlpha {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return RippleAlpha(0f, 0f, 0f, 0f)
    }
}
