/*
 * Fills accessibility collection and collection-item info for UI nodes from their semantic
 * configuration. A node with explicit collection info uses it directly. Otherwise, a selectable
 * group is described from those children that carry the selected key, laid out as one row or one
 * column depending on isEvenlySpaced. setCollectionItemInfo makes the same choice for each
 * selectable child and counts earlier siblings by layout order to get its index, so the container
 * and item descriptions agree on orientation.
 */
package unnamed

import kotlin.math.abs

internal object NodeInfoHelper {

    @JvmStatic
    fun isScrollContainer(node: UiNode): Boolean {
        return node.config.getOrNull(SemanticKeys.collectionInfo) != null ||
            node.config.getOrNull(SemanticKeys.selectableGroup) != null
    }

    @JvmStatic
    fun setCollectionInfo(node: UiNode, info: AccessibilityInfo) {
        val rangeInfo = node.config.getOrNull(SemanticKeys.collectionInfo)

        if (rangeInfo != null) {
            info.setCollectionInfo(rangeInfo.toRangeInfo())
        } else {
            // Only children holding the selected key count as items. If none qualify, no
            // collection info is set at all.
            val columnSet = mutableListOf<UiNode>()
            if (node.config.getOrNull(SemanticKeys.selectableGroup) != null) {
                for (i in node.children) {
                    if (i.config.contains(SemanticKeys.selected)) {
                        columnSet.add(i)
                    }
                }
            }

            if (columnSet.isNotEmpty()) {
                val isEvenlySpaced = isEvenlySpaced(columnSet)
                // A horizontal spread gives counts (1, size) and a vertical one gives (size, 1);
                // for example, three selectable children in a row give (1, 3).
                info.setCollectionInfo(
                    AccessibilityInfo.CollectionInfo.obtain(
                        if (isEvenlySpaced) 1 else columnSet.size,
                        if (isEvenlySpaced) columnSet.size else 1,
                        false,
                        0
                    )
                )
            }
        }
    }

    @JvmStatic
    fun setCollectionItemInfo(node: UiNode, info: AccessibilityInfo) {
        // Explicit item info is applied first; the group-derived info below can overwrite it when
        // the parent is a selectable group.
        node.config.getOrNull(SemanticKeys.collectionItemInfo)?.let {
            info.setCollectionItemInfo(it.toCollectionItemInfo(node))
        }

        // A node without a parent can only get explicit item info.
        val parent = node.parent ?: return

        if (parent.config.getOrNull(SemanticKeys.selectableGroup) != null) {
            val parentVerticalScrollRange = parent.config.getOrNull(SemanticKeys.collectionInfo)
            // If the parent's collection info has a negative count, no group-derived item info is
            // set.
            if (parentVerticalScrollRange != null && isNegativeRange(parentVerticalScrollRange)) {
                return
            }
            if (!node.config.contains(SemanticKeys.selected)) {
                return
            }

            val columnSet = mutableListOf<UiNode>()
            // rowIndex counts selectable siblings with a smaller layout order, which gives this
            // node's zero-based position; for example, two such earlier siblings give rowIndex 2.
            // The node itself is added to columnSet but never counted, since its order is not less
            // than its own.
            var rowIndex = 0

            for (i in parent.children) {
                if (i.config.contains(SemanticKeys.selected)) {
                    columnSet.add(i)
                    if (i.layout.order < node.layout.order) {
                        rowIndex++
                    }
                }
            }

            if (columnSet.isNotEmpty()) {
                val isEvenlySpaced = isEvenlySpaced(columnSet)
                // The index goes into the column slot for a horizontal group and into the row slot
                // for a vertical one, matching setCollectionInfo. The selected flag defaults to
                // false when the key is missing.
                AccessibilityInfo.CollectionItemInfo.obtain(
                    if (isEvenlySpaced) 0 else rowIndex,
                    1,
                    if (isEvenlySpaced) rowIndex else 0,
                    1,
                    false,
                    node.config.getOrElse(SemanticKeys.selected) { false }
                )?.let {
                    info.setCollectionItemInfo(it)
                }
            }
        }
    }

    /**
     * Copies explicit cell indexes and spans into item info, with the selected state taken from
     * the node.
     */
    private fun CellInfo.toCollectionItemInfo(node: UiNode): AccessibilityInfo.CollectionItemInfo {
        return AccessibilityInfo.CollectionItemInfo.obtain(
            rowIndex,
            rowSpan,
            columnIndex,
            columnSpan,
            false,
            node.config.getOrElse(SemanticKeys.selected) { false }
        )
    }

    private fun IntPair.toRangeInfo(): AccessibilityInfo.CollectionInfo {
        return AccessibilityInfo.CollectionInfo.obtain(
            first,
            second,
            false,
            0
        )
    }

    /**
     * A negative count in either half of the pair makes setCollectionItemInfo skip group-derived
     * item info.
     */
    private fun isNegativeRange(pair: IntPair): Boolean =
        pair.first < 0 || pair.second < 0

    // true when the summed distances between neighbouring items are larger horizontally than vertically
    private fun isEvenlySpaced(items: List<UiNode>): Boolean {
        // A single item counts as horizontal, so it is reported as a one-row collection.
        if (items.size < 2) return true
        val distances = mutableListOf<FloatMath>()
        // imax holds the previous item, so each distance is measured between neighbours in list
        // order, not against the first item.
        var imax: UiNode = items[0]
        for (j in 1..items.lastIndex) {
            val ti: UiNode = imax
            val tj: UiNode = items[j]

            distances.add(
                floatMathOf(
                    abs(ti.bounds.center.x - tj.bounds.center.x),
                    abs(ti.bounds.center.y - tj.bounds.center.y)
                )
            )
            imax = items[j]
        }

        // Sums the neighbour distances component by component. distances holds size minus one
        // entries, so it has at least one here.
        val reduce = if (distances.size == 1) {
            distances.first()
        } else {
            if (distances.isEmpty()) {
                throw UnsupportedOperationException("Empty collection can't be reduced.")
            }
            var result: FloatMath = distances.first()

            for (i in 1..distances.lastIndex) {
                val element: FloatMath = distances[i]
                result = result.plus(element)
            }
            result
        }
        val (dx, dy) = reduce
        // Example: centres at x 0, 100 and 200 with equal y give dx 200 and dy 0, so the result is
        // true.
        return dy < dx
    }
}
