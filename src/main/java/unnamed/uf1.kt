/*
 * Places a multi-placeable lazy-list item, where each placeable carries a precomputed offset.
 * placeItems takes each offset either directly or through placementAnimator when that placeable's
 * payload holds a TypedCallback2 callback. It mirrors the offset for RTL layouts and then places
 * the placeable relative to placementOffset. hasAnimations is computed once, at construction, from
 * the same callback check.
 */
package unnamed

class uf1(
    private val startOffset: Int,
    private val index: Int,
    private val key: Any,
    private val size: Int,
    private val mainAxisSize: Int,
    private val spacing: Int,
    private val reverseLayout: Boolean,
    private val placeables: List<TimedPayload>,
    private val placementAnimator: PlacementAnimator,
    private val placementOffset: PackedOffset,
    private val isRtl: Boolean,
    private val layoutDirectionSize: Int
) : LazyItem {
    /**
     * True when at least one placeable has a callback; the check runs once in init.
     */
    private val hasAnimations: Boolean

    init {
        var hasAnimations = false
        for (i in 0 until getItemCount()) {
            if (getPlaceableSlot(i) != null) {
                hasAnimations = true
                break
            }
        }
        this.hasAnimations = hasAnimations
    }

    /**
     * Uses the width when reverseLayout is set and the height otherwise.
     */
    private fun measuredSize(placeable: u62): Int {
        return if (reverseLayout) {
            placeable.getWidth()
        } else {
            placeable.getHeight()
        }
    }

    fun getPlaceableSlot(i: Int): TypedCallback2<PackedOffset>? {
        // The as? cast yields null for any other callback type, and such placeables count as not
        // animated.
        return placeables[i].getPayload().getCallback() as? TypedCallback2<PackedOffset>
    }

    fun hasAnimations(): Boolean {
        return hasAnimations
    }

    override fun getKey(): Any {
        return key
    }

    fun getItemSize(i: Int): Int {
        return measuredSize(placeables[i].getPayload())
    }

    override fun getOffset(): Int {
        return startOffset
    }

    fun getItemOffset(i: Int): PackedOffset {
        return placeables[i].getSequence()
    }

    override
    fun getIndex(): Int {
        return index
    }

    fun getItemCount(): Int {
        return placeables.size
    }

    override fun getSize(): Int {
        return size
    }

    fun placeItems(scope: u62.Scope) {
        for (i in 0 until getItemCount()) {
            val placeable: u62 = placeables[i].getPayload()
            // For example, mainAxisSize 100 and a measured size of 40 leave 60 of free space,
            // which is passed to the animator.
            val freeSpace: Int = mainAxisSize - measuredSize(placeable)
            val itemSpacing: Int = spacing
            var packedOffset: PackedOffset

            if (getPlaceableSlot(i) != null) {
                packedOffset = placementAnimator.animateOffset(getKey(), i, freeSpace, itemSpacing, getItemOffset(i))
            } else {
                packedOffset = getItemOffset(i)
            }

            // For RTL, one coordinate is mirrored against layoutDirectionSize; with size 300, x 20
            // and a measured size of 50, x becomes 230 when reverseLayout is false.
            if (isRtl) {
                packedOffset = PackedOffsetFactory.pack(
                    if (reverseLayout) packedOffset.x else layoutDirectionSize - packedOffset.x - measuredSize(placeable),
                    if (reverseLayout) layoutDirectionSize - packedOffset.y - measuredSize(placeable) else packedOffset.y)
            }
            val offset: PackedOffset = placementOffset
            // reverseLayout also picks placeWithLayer over placeRelativeWithLayer.
            if (reverseLayout) {
                scope.placeWithLayer(placeable, CommonUtils.offsetFor(offset, packedOffset.y, packedOffset.x + offset.x))
            } else {
                scope.placeRelativeWithLayer(placeable, CommonUtils.offsetFor(offset, packedOffset.y, packedOffset.x + offset.x))
            }
        }
    }
}
