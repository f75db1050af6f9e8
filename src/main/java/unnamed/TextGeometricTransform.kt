package unnamed

/**
 * Contains information for performing geometric transforms on text before rendering.
 *
 * @param scaleX A scaling factor that is applied to each glyph in the x direction. Default is 1.
 * @param skewX A rate at which glyphs are skewed in the x direction. Default is 0.
 */
class TextGeometricTransform(
    val scaleX: Float = 1f,
    val skewX: Float = 0f,
) {
    override fun equals(other: Any?): Boolean {
        return this === other ||
                other is TextGeometricTransform &&
                scaleX == other.scaleX &&
                skewX == other.skewX
    }

    /**
     * Mixes exactly the two fields that equals compares.
     */
    override fun hashCode(): Int = 31 * scaleX.hashCode() + skewX.hashCode()

    override fun toString(): String =
        "TextGeometricTransform(scaleX=$scaleX, skewX=$skewX)"

    /**
     * IDENTITY equals any instance built with the default arguments, since equality is by value.
     */
    companion object {
        /** No scale factor, no skew. */
        val IDENTITY = TextGeometricTransform(scaleX = 1f, skewX = 0f)
    }
}
