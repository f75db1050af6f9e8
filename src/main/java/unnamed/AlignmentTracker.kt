/*
 * Keeps a cache of alignment line positions for one owner, rebuilt from the owner's placed
 * children and its own inner coordinator. For each line, the position a child reports is carried
 * up the chain of wrapping coordinators into this owner's space, and values for the same line are
 * combined with the line's merge. The change flags decide what invalidate asks of the parent owner
 * before it invalidates the parent's tracker in turn. A cached reference holds the nearest owner,
 * here or above, that has pending changes.
 */
package unnamed

import kotlin.math.roundToInt

/**
 * Each tracker belongs to one owner; subclasses pick the axis and the line lookups through the
 * three abstract methods.
 */
sealed class AlignmentTracker(val owner: Owner) {
    /**
     * Starts true, so lines count as stale until the first recalculateAlignments; invalidate and
     * reset set it back to true.
     */
    private var pending = true

    private var widthChanged = false

    private var heightChanged = false

    private var layerChanged = false

    private var positionChanged = false

    private var measureChanged = false

    /**
     * Line positions in this owner's coordinates, cleared and rebuilt on every
     * recalculateAlignments.
     */
    private val alignmentLines = HashMap<MergeBase, Int>()

    /**
     * The cached [Owner] with pending changes, found on this node or its ancestors, or `null`.
     */
    private var parentNode: Owner? = null

    /**
     * Carries one line position from layoutNode up to this owner's inner coordinator and stores or
     * merges the result. Each step converts through measureAlongAxis and then moves to wrappedBy.
     * The owner's inner coordinator is reached only as the break target, so it is never converted
     * itself.
     */
    private fun calculateAlignment(
        line: MergeBase,
        linePosition: Int,
        layoutNode: FocusNodeHolder
    ) {
        var child = layoutNode
        var lastPosition = Offset(linePosition.toFloat(), linePosition.toFloat())
        // Needs wrappedBy to reach owner.innerCoordinator; a null link before that throws at the
        // non-null assertion.
        while (true) {
            lastPosition = measureAlongAxis(child, lastPosition)
            child = child.wrappedBy!!
            if (child == owner.innerCoordinator) break
            // A wrapper that declares the same line replaces the carried value with its own
            // position, and later conversions start from that.
            if (getLinesOf(child).containsKey(line)) {
                val newLinePosition = getPositionFor(child, line)
                lastPosition = Offset(
                    newLinePosition.toFloat(),
                    newLinePosition.toFloat()
                )
            }
        }

        // MergingSequence lines read the vertical component and every other line reads the
        // horizontal one; both components carry the same starting value.
        val lineValue = if (line is MergingSequence) {
            lastPosition.y.roundToInt()
        } else {
            lastPosition.x.roundToInt()
        }
        // Two children that report one line at 30 and 50 leave line.merge(30, 50) here; the first
        // one alone would leave 30.
        alignmentLines[line] = if (alignmentLines.containsKey(line)) {
            val other = alignmentLines.getValue(line)
            line.merge(other, lineValue)
        } else {
            lineValue
        }
    }

    /**
     * Converts a position from child's space into the space of the coordinator that wraps it.
     */
    abstract fun measureAlongAxis(child: FocusNodeHolder, position: Offset): Offset

    /**
     * Lines that the coordinator itself declares, keyed by line.
     */
    abstract fun getLinesOf(child: FocusNodeHolder): Map<MergeBase, Int>

    /**
     * Position that the coordinator declares for the line; called only for lines found in
     * getLinesOf.
     */
    abstract fun getPositionFor(child: FocusNodeHolder, line: MergeBase): Int


    /**
     * Invalidate the information cached by this class, such that it will be recomputed
     * in the next access.
     */
    fun invalidate() {
        pending = true
        // On a root owner only the pending flag is set and nothing is requested.
        val parent = owner.parentOwner ?: return
        // A width change asks the parent for a new measure and skips the layout request that
        // position or height changes would cause.
        if (widthChanged) {
            parent.requestMeasure()
        } else if (positionChanged || heightChanged) {
            parent.requestLayout()
        }
        // A layer change asks this owner, not the parent, for a new measure.
        if (layerChanged) {
            owner.requestMeasure()
        }
        if (measureChanged) {
            parent.requestLayout()
        }
        // Recurses up to the root, and each ancestor acts on its own flags; the depth of recursion
        // equals the tree depth.
        parent.alignmentTracker.invalidate()
    }

    /**
     * Recalculates the alignment lines from the child owners and this node.
     */
    fun recalculateAlignments() {
        // Clearing first means lines from children that are no longer placed disappear.
        alignmentLines.clear()

        owner.forEachChildOwner { childOwner ->
            if (childOwner.isPlaced) {
                // lay out a child whose alignment lines are still pending
                if (childOwner.alignmentTracker.isPending) {
                    // Lays out the child first, so the map read next reflects its current lines.
                    childOwner.layoutChildren()
                }

                // Child lines are given in the child's inner coordinator space, so conversion
                // starts there.
                childOwner.alignmentTracker.alignmentLines.forEach { (line, position) ->
                    calculateAlignment(line, position, childOwner.innerCoordinator)
                }

                // Walks the coordinators between the child's inner coordinator and this owner's,
                // adding the lines each one declares.
                var layoutNode: FocusNodeHolder = childOwner.innerCoordinator.wrappedBy!!
                while (layoutNode != owner.innerCoordinator) {
                    for (line in getLinesOf(layoutNode).keys) {
                        calculateAlignment(line, getPositionFor(layoutNode, line), layoutNode)
                    }
                    layoutNode = layoutNode.wrappedBy!!
                }
            }
        }
        // The owner's own lines overwrite any merged child values for the same key.
        alignmentLines.putAll(getLinesOf(owner.innerCoordinator))
        // Reached only after the full pass; if a child's layout throws, the flag stays true.
        pending = false
    }

    /**
     * Update the cached [parentNode].
     */
    fun updateParentNode() {
        // Prefers this owner when it has changes. Otherwise it reuses the parent's cached node
        // while that node still has changes, or moves up past a stale cached node.
        parentNode = if (hasPendingChanges()) {
            owner
        } else {
            // A root without changes returns early and keeps whatever was cached before.
            val parent = owner.parentOwner ?: return
            val parentTracker = parent.alignmentTracker.parentNode
            if (parentTracker != null && parentTracker.alignmentTracker.hasPendingChanges()) {
                parentTracker
            } else {
                val node = parentNode
                // Keeps a null cache, or one whose node still has changes, unchanged.
                if (node == null || node.alignmentTracker.hasPendingChanges()) return
                // The cached node has no changes left, so its parent's tracker is refreshed and
                // its result is taken.
                node.parentOwner?.alignmentTracker?.updateParentNode()
                node.parentOwner?.alignmentTracker?.parentNode
            }
        }
    }

    /**
     * Clears every flag and the cached node and marks the lines as stale; the stored line map
     * itself is kept.
     */
    fun reset() {
        pending = true
        widthChanged = false
        positionChanged = false
        heightChanged = false
        layerChanged = false
        measureChanged = false
        parentNode = null
    }

    fun setWidthChanged(c: Boolean) {
        widthChanged = c
    }

    fun setLayerChanged(f: Boolean) {
        layerChanged = f
    }

    fun setPositionChanged(e: Boolean) {
        positionChanged = e
    }

    fun setHeightChanged(g: Boolean) {
        heightChanged = g
    }

    fun setMeasureChanged(c: Boolean) {
        measureChanged = c
    }

    /**
     * Refreshes the cached node first, so the answer reflects the current flags.
     */
    fun hasParent(): Boolean {
        updateParentNode()
        return parentNode != null
    }

    /**
     * Whether the alignment lines need to be recalculated
     */
    val isPending: Boolean
        get() = pending

    /**
     * Returns the internal map itself, so callers see later recalculations.
     */
    fun getAlignmentLines(): Map<MergeBase, Int> {
        return alignmentLines
    }

    /**
     * A height change alone does not count here; isHeightChanged reports it separately.
     */
    fun hasPendingChanges(): Boolean {
        return widthChanged ||
                positionChanged ||
                layerChanged ||
                measureChanged
    }

    fun isHeightChanged(): Boolean {
        return heightChanged
    }
}
