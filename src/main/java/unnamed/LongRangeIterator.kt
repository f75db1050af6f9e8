/*
 * Walks a long progression from start to an inclusive end by step; an empty range starts with
 * nothing remaining.
 */
package unnamed

import java.util.NoSuchElementException

internal class LongRangeIterator(startPos: Long, endPos: Long, private val step: Long) : LongIteratorBase() {

    private val end: Long = endPos
    /**
     * Empty when step is positive and start exceeds end, or when step is not positive and start is
     * below end.
     */
    private var hasRemaining: Boolean = if (step > 0) startPos <= endPos else startPos >= endPos
    private var next: Long = if (hasRemaining) startPos else end

    override fun hasNext(): Boolean = hasRemaining

    override fun nextLong(): Long {
        val value = next
        // Only an exact match with end stops iteration, so endPos must be start plus whole steps;
        // 1 to 3 by 1 yields 1, 2, 3, then throws.
        if (value == end) {
            if (!hasRemaining) throw NoSuchElementException()
            hasRemaining = false
        } else {
            next += step
        }
        return value
    }
}
