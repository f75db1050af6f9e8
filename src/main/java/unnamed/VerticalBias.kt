package unnamed

import kotlin.math.roundToInt

/** Places content of the given height in the space: bias -1 top, 0 center, 1 bottom. */
data class VerticalBias(val bias: Float) : Alignment.IntAlignment {

    override fun align(size: Int, space: Int): Int {
        val center = (space - size) / 2f
        return (center * (1 + bias)).roundToInt()
    }
}
