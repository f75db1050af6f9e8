package unnamed

import kotlin.math.abs
import kotlin.math.min

/**
 * A two-dimensional size whose width and height are packed into a single [Long].
 */
@JvmInline
public value class Size(
    // The width sits in the upper 32 bits and the height in the lower 32 bits.
    @PublishedApi
    internal val packedValue: Long
) {
    /**
     * The horizontal aspect of the size
     */
    inline val width: Float
        get() {
            // Unspecified is made of NaN halves, so the raw bits are compared; a float comparison
            // with NaN would never match.
            check(packedValue != Unspecified.packedValue) { "Size is unspecified" }
            // Only the upper 32 bits survive toInt, so the sign carried in by shr is dropped.
            return Float.fromBits((packedValue shr 32).toInt())
        }

    /**
     * The vertical aspect of the size
     */
    inline val height: Float
        get() {
            check(packedValue != Unspecified.packedValue) { "Size is unspecified" }
            return Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())
        }

    inline val minDimension: Float
        get() = min(abs(width), abs(height))

    /**
     * Also true when either side is negative.
     */
    inline val isEmpty: Boolean
        get() = (width <= 0f || height <= 0f)

    /**
     * Checked first because width and height throw for Unspecified.
     */
    override fun toString() = if (packedValue != Unspecified.packedValue) {
        "Size(${width.simpleString(1)}, ${height.simpleString(1)})"
    } else "Size.Unspecified"

    companion object {
        /**
         * An Size of zero width and zero height
         */
        val Zero = Size(0.0f, 0.0f)

        /**
         * An Size with [Float.NaN] [width] and [height] dimensions, used to represent
         * an unspecified size.
         *
         * Access to [width] and [height] within a [Size] with these dimensions will
         * result in an [IllegalStateException].
         */
        val Unspecified = Size(Float.NaN, Float.NaN)
    }
}

/** Packs [width] into the upper and [height] into the lower 32 bits. */
fun Size(width: Float, height: Float): Size =
    Size((width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFFL))

/** The value with at most [digits] decimals, without a trailing ".0". */
internal fun Float.simpleString(digits: Int): String {
    if (isNaN() || isInfinite()) return toString()
    var factor = 1f
    repeat(digits) { factor *= 10f }
    val rounded = kotlin.math.round(this * factor) / factor
    return if (rounded == kotlin.math.truncate(rounded)) rounded.toInt().toString() else rounded.toString()
}
