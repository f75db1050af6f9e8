/*
 * Defines default theme colors and a composition local that supplies them when no provider
 * overrides them.
 */
package unnamed

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

object ComposeThemeColors {

    val DefaultColors : ThemeColorSet = ThemeColorSet(
                primary =     Color(0xFF4286F4),
        secondaryPrimary = Color(0xFF4286F4).copy(alpha = 0.4f),
    )

    val LocalColors = compositionLocalOf {
        DefaultColors
    }

}
