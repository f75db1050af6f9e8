/*
 * Tracks one item's current offset and index, an animatable seeded with the initial offset, and a
 * selected flag kept in mutable state that starts false.
 */
package unnamed

class OffsetAnimationState(
    offset: IntOffsetValue,
    index: Int
) {
     var offset: IntOffsetValue = offset
    val animatable: ValueAnimatable<IntOffsetValue, Vector2Value> =
        ValueAnimatable(offset, offsetConverter(IntOffsetValue.b))
    var index = index
    private val selected: MutableState<Boolean?> = createMutableState(false)

    var isSelected: Boolean
        get() = selected.value!!
        set(value) {
            selected.value = value
        }
}
