/*
 * Holds bottom sheet defaults: a 16dp corner radius and a scrim of the theme's onSurface color at
 * 32% alpha.
 */
package unnamed

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object BottomSheetDefaults {
    val sheetCornerRadius = 16.dp

    val scrimColor: Color
        @Composable
        get() = MaterialTheme.colors.onSurface.copy(alpha = 0.32f)
}
