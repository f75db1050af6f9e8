package unnamed

import androidx.compose.runtime.Composable
import miller.MillerParty

/**
 * All four ripple alpha values are 0, so no ripple is drawn in any state.
 */
object ClearRippleTheme : bn2 {
    @Composable
    override fun defaultColor(): gt {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return gt.b.d()
    }

    @Composable
    override fun rippleAlpha(): um2 {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return um2(0f, 0f, 0f, 0f)
    }
}
