package unnamed

import kotlin.math.roundToInt

/** Places content of the given width in the space: bias -1 start, 0 center, 1 end, mirrored in RTL. */
data class HorizontalBias(val bias: Float) : Alignment.IntArrangement {

    override fun arrange(size: Int, space: Int, layoutDirection: LayoutDirection): Int {
        val center = (space - size) / 2f
        val resolvedBias = if (layoutDirection == LayoutDirection.Ltr) bias else -1 * bias
        return (center * (1 + resolvedBias)).roundToInt()
    }
}
