package unnamed

import androidx.compose.runtime.Composable

/**
 * Tracks its content and reports pending invalidations and disposal.
 */
interface Composition {

    val hasInvalidations: Boolean

    val isDisposed: Boolean

    /**
     * Sets the content of this composition.
     */
    fun setContent(content: @Composable () -> Unit)

    fun dispose()
}
