package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope

/**
 * 滚动控制
 */
interface ScrollController {
    /**
     * Whether a scroll is currently in progress.
     */
    val isScrollInProgress: Boolean

    /**
     * Scroll immediately by [value] amount.
     * @param value The amount of pixels to scroll by
     */
    fun scrollBy(value: Float): Float

    /**
     * Call to check if the user may scroll forward
     */
    fun canScrollForward(): Boolean

    /**
     * Call to check if the user may scroll backward
     */
    fun canScrollBackward(): Boolean

    /**
     * Runs [block] with control of scrolling; scroll events are sent via
     * [ScrollScope.scrollBy](float) within the block.
     *
     * @param scrollPriority the priority of this scroll request
     * @param block the caller can call [ScrollScope.scrollBy](float) within this block
     */
    suspend fun scroll(
        scrollPriority: MutatePriority = MutatePriority.Default,
        block: suspend ScrollScope.() -> Unit
    )
}
