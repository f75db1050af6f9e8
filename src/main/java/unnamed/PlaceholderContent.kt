/*
 * Supplies one composable that draws nothing, whatever PlaceholderState it gets.
 */
package unnamed

import androidx.compose.runtime.Composable

object PlaceholderContent {
    private val placeholderContent: @Composable (PlaceholderState) -> Unit = {}

    fun getPlaceholderContent(): @Composable (PlaceholderState) -> Unit = placeholderContent
}
