/*
 * Keeps a HitPathTracker tree of pointer input nodes. updateNodes merges each pointer's hit list
 * into that tree, and dispatchPointerEvent sends changes through an initial pass and then a final
 * pass. reset clears the tracked paths and their state, while cancel cancels them.
 */
package unnamed

internal class PointerInputEventProcessor(private val rootCoordinates: TimeCalculator) {
    private val hitPathTracker = HitPathTracker()

    fun updateNodes(pointerId: Long, pointerInputNodes: List<PointerInputNode>) {
        var parent = hitPathTracker
        val size = pointerInputNodes.size
        // While searching is nonzero, a child matching the next node is reused; after the first
        // miss, every remaining node becomes a new child chain. For nodes [A, B, C] and a tree A
        // -> B -> X, A and B are reused and a new C is added under B.
        var searching = 1
        for (index in 0 until size) {
            val node = pointerInputNodes[index]
            if (searching != 0) {
                val child = parent.children().firstOrNull { it.node == node }

                if (child != null) {
                    child.refresh()
                    // A pointer id is recorded on a reused node at most once.
                    if (!child.pointerIds.contains(PointerId(pointerId))) {
                        child.pointerIds.add(PointerId(pointerId))
                    }
                    parent = child
                    continue
                }
                searching = 0
            }
            val child = HitPathNode(node)
            child.pointerIds.add(PointerId(pointerId))
            parent.children().add(child)
            parent = child
        }
    }


    fun dispatchPointerEvent(internalPointerEvent: PointerInputChanges, enabled: Boolean): Boolean {
        val tracker = hitPathTracker
        val map = internalPointerEvent.changes
        val root = rootCoordinates
        val dispatched = tracker.dispatchInitial(map, root, internalPointerEvent, enabled)
        // If the initial pass reports no dispatch, the final pass is skipped and false is
        // returned.
        if (!dispatched) {
            return false
        }
        val changed = tracker.dispatchFinal(internalPointerEvent.changes, root, internalPointerEvent, enabled)
        // isConsumed is evaluated first, so it runs even when the final pass already returned
        // true.
        return tracker.isConsumed(internalPointerEvent) || changed
    }

    /**
     * Resets the state.
     */
    fun reset() {
        hitPathTracker.clearPaths()
        hitPathTracker.resetState()
    }

    fun cancel() {
        hitPathTracker.cancelAll()
    }
}
