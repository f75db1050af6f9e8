/*
 * Walks linked chains whose next link holds a successor, null at the tail, or the shared CLOSED
 * marker. Both walks loop and re-read links until their change to the tail succeeds.
 */
package unnamed

internal val CLOSED = Symbol("CLOSED")

internal inline fun <N : Node<N>> N.findLiveNode(): N {
    var current = this
    while (true) {
        val next = current.next.value
        if (next === CLOSED) return current
        if (next == null) {
            // a tail is returned once it could be marked as closed, otherwise retry
            if (current.markAsClosed()) return current
            // markAsClosed failed, so the tail's link changed. The loop runs again from the same
            // node to read its new link.
            continue
        }
        current = next as N
    }
}

internal inline fun <S : Segment<S>> S.findSegmentAt(
    id: Long,
    createNext: (Long, S) -> S
): SegmentResult<S> {

    var currentSegment = this

    while (true) {
        // For example, starting at id 3 and seeking 5 on a chain that ends at 3 creates segments 4
        // and 5 and returns 5.
        if (currentSegment.id >= id && !currentSegment.isRemoved) return SegmentResult<S>(currentSegment)

        val next = currentSegment.next.value
        if (next === CLOSED) return SegmentResult<S>(CLOSED)

        var nextSegment = next as S?
        if (nextSegment == null) {
            nextSegment = createNext(currentSegment.id + 1, currentSegment)
            // Another caller appended first. Retrying re-reads the link and follows that caller's
            // segment instead of this one.
            if (!currentSegment.tryAppend(nextSegment)) continue
            if (currentSegment.isRemoved) currentSegment.cleanup()
        }
        currentSegment = nextSegment
    }
}
