/*
 * A contract for taking part in scrolling and flinging, where a passed-in callback performs the
 * actual movement.
 */
package unnamed

interface ScrollController2 {
    val modifier: ComposeModifier

    fun scroll(delta: Long, source: Int, performScroll: (ScrollOffset) -> ScrollOffset): Long

    suspend fun fling(velocity: Long, performFling: suspend (ScrollVelocity) -> ScrollVelocity)

    val isActive: Boolean
}
