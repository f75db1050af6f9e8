package unnamed

import kotlin.math.roundToInt

/**
 * Places content of a packed size (width in the high 32 bits, height in the low) inside a packed
 * space: bias -1 puts it at the start/top, 0 in the center and 1 at the end/bottom. The result is
 * the packed offset (x high, y low); in RTL the horizontal bias is mirrored.
 */
data class BiasAlignment(val horizontalBias: Float, val verticalBias: Float) : Alignment {

    override fun align(size: Long, space: Long, layoutDirection: LayoutDirection): Long {
        val centerX = ((space shr 32).toInt() - (size shr 32).toInt()) / 2f
        val centerY = (space.toInt() - size.toInt()) / 2f
        val resolvedBias = if (layoutDirection == LayoutDirection.Ltr) horizontalBias else -1 * horizontalBias
        val x = (centerX * (1 + resolvedBias)).roundToInt()
        val y = (centerY * (1 + verticalBias)).roundToInt()
        return (x.toLong() shl 32) or (y.toLong() and 0xFFFFFFFFL)
    }
}
