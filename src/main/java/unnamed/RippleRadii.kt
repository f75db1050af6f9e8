package unnamed

import kotlin.math.max

val RIPPLE_PADDING = 10.dp

/**
 * For a 60x80 size, half the diagonal is 50; when bounded, 10dp in pixels is added.
 */
fun Density.getRippleEndRadius(bounded: Boolean, size: Size): Float {
    // Half of the diagonal of the given size
    val diagonal = Offset(size.width, size.height).getDistance() / 2f

    return if (bounded) diagonal + RIPPLE_PADDING.toPx() else diagonal
}

/**
 * For 60x80 the start radius is 80 * 0.3 = 24.
 */
fun getRippleStartRadius(size: Size): Float =
    max(size.width, size.height) * 0.3f
