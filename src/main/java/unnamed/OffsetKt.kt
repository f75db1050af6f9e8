/*
 * Packs an x/y Offset into a Long, with x's float bits high and y's low, plus finiteness and
 * interpolation helpers.
 */
package unnamed

/**
 * Creates an [Offset] from [x] and [y] positions.
 */
fun Offset(x: Float, y: Float): Offset {
    // Masking y's bits stops a negative y from sign-extending over x.
    return Offset(x.toBits().toLong() shl 32 or (y.toBits().toLong() and 0xFFFFFFFFL))
}

fun isFinite(offset: Offset): Boolean {
    return offset.x.isFinite() && offset.y.isFinite()
}

val Offset.isSpecified get() = packedValue != Offset.Unspecified.packedValue

fun lerp(start: Offset, stop: Offset, fraction: Float): Offset {
    return Offset(
        lerp(start.x, stop.x, fraction),
        lerp(start.y, stop.y, fraction)
    )
}
