/*
 * Holds one composable lambda that passes its padding to MembershipLabelContent. getLabelContent
 * rewrites millerSign and then returns that same stored instance each time.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import miller.MillerParty

object MembershipLabelSingletons {
    /**
     * As a JvmField, it is reachable from Java as a static field without a getter.
     */
    @JvmField
    val labelComposable: @Composable (PaddingValues) -> Unit = { padding ->
        MembershipLabelContent(padding)
    }

    fun getLabelContent(): @Composable (PaddingValues) -> Unit {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return labelComposable
    }
}
