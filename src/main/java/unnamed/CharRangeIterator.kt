/*
 * Walks the characters from first toward last, moving by step each time, and includes last itself.
 */
package unnamed

class CharRangeIterator(first: Char, last: Char, private val step: Int) : CharIterator() {
    private val finalElement: Char = last
    /**
     * A step that points away from last makes the iterator empty from the start. For example, 'e'
     * to 'a' with step 1 is empty.
     */
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextChar(): Char {
        val value = next
        // Iteration ends on the element equal to last. For example, 'a' to 'e' with step 2 yields
        // a, c, e. On an empty range this throws at once.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value
    }
}
