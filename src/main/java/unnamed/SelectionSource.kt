package unnamed

/**
 * A [SourceBase] that provides a list of indices and a [Rect].
 */
interface SelectionSource : SourceBase {
    /**
     * A list of item indices.
     */
    val indices: List<Int>

    /**
     * The bounds reported by this source.
     */
    val bounds: Rect
}
