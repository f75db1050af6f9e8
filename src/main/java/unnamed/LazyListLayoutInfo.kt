/*
 * Wraps a MeasureResult for a lazy list, forwarding width, height, alignment lines and child
 * placement to it while also exposing the visible items, total item count, reverse flag, scroll
 * offset, owning state and first visible index.
 */
package unnamed

class LazyListLayoutInfo(
    private val lazyState: LazyListState?,
    private val firstVisibleItemIndex: Int,
    val reverseLayout: Boolean,
    val scrollOffset: Float,
    private val measureResult: MeasureResult,
    override val visibleItemsInfo: List<ListItemInfo>,
    beforeContentPadding: Int,
    afterContentPadding: Int,
    override val totalItemCount: Int,
    firstOrNullIndexOfNextScrollInDirection: Boolean,
    orientation: Orientation,
    viewportSize: Int,
    spacing: Int,
) : LazyListInfo, MeasureResult {
    override val alignmentLines: Map<MergeBase, Int>
        get() = measureResult.alignmentLines
    override val height: Int
        get() = measureResult.height
    override val width: Int
        get() = measureResult.width

    /**
     * Placement is delegated unchanged, so this object can stand in wherever the wrapped measure
     * result is expected.
     */
    override fun placeChildren() {
        measureResult.placeChildren()
    }

    fun getLazyState(): LazyListState? {
        return lazyState
    }
    fun getFirstVisibleItemIndex(): Int {
        return firstVisibleItemIndex
    }
}
