package unnamed

/**
 * A [SourceBase] that reports a fill flag, a value per index and an optional path effect.
 */
interface StyleSource : SourceBase {
    /**
     * @return `true` if fill style should be applied, `false` otherwise
     */
    fun isFilled(): Boolean

    /**
     * @param scope The [RenderScope] the value is computed for.
     * @param index The index of the item.
     */
    fun getColor(scope: RenderScope, index: Int): Long

    /**
     * @return The [PathEffectRef] to apply, or null if there is none.
     */
    fun getPathEffect(): PathEffectRef?
}
