/*
 * Emits the given composable content directly, with no wrapper of its own.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
fun ContextMenuArea(
    manager: cb3,
    content: @Composable () -> Unit,
) {
    content()
}
