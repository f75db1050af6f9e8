package unnamed

import androidx.compose.runtime.Composable

/**
 * Callers that need a no-op slot share one lambda instance.
 */
object WrapperContent {
    // composable content that draws nothing
    val emptyContent: @Composable () -> Unit = {}
}
