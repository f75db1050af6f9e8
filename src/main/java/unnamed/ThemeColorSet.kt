package unnamed

import androidx.compose.ui.graphics.Color

/**
 * The two brand colours that ComposeThemeColors hands to composables through its composition local.
 */
data class ThemeColorSet(val primary: Color, val secondaryPrimary: Color)
