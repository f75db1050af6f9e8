/*
 * Max-heap of ints kept in a list, with the largest value at index 0. offer sifts a new value up
 * while it is larger than its parent. poll removes the top value, then keeps removing the root
 * while it still equals that value, sifting each replacement down. A value is not added when it
 * equals the current root or the last slot.
 */
package unnamed

/*
Binary heap of ints kept in a list; the largest value sits at index 0.
*/
class IntMinHeap(private val values: MutableList<Int> = mutableListOf()) {

    fun offer(value: Int) {
        // Only the root and the last slot are checked, so for the list [9, 5, 3] an offer of 3 is
        // skipped but an offer of 5 is added again.
        if (values.isNotEmpty() && (values[0] == value || values[values.size - 1] == value)) return

        var k = values.size
        values.add(value)
        while (k > 0) {
            // This equals (k - 1) / 2, for example k = 4 gives 5 ushr 1 = 2, minus 1, which is
            // parent 1.
            val parent = ((k + 1).ushr(1)) - 1
            val e = values[parent]
            if (value <= e) break
            values[k] = e
            k = parent
        }
        values[k] = value
    }

    fun isNotEmpty(): Boolean = values.isNotEmpty()

    /**
     * On an empty heap, first() throws NoSuchElementException, while poll throws
     * IllegalStateException.
     */
    fun peek(): Int = values.first()

    fun poll(): Int {
        if (values.size <= 0) throw IllegalStateException("Set is empty")

        val minValue = values[0]
        // Every copy of the top value is removed once it reaches the root, for example [7, 7, 2]
        // returns 7 and leaves [2].
        while (values.isNotEmpty() && values[0] == minValue) {
            values[0] = values[values.lastIndex]
            values.removeAt(values.lastIndex)

            var k = 0
            val size = values.size
            // Indexes below size / 2 are the only ones with a left child at 2k + 1.
            val half = values.size ushr 1 // loop while a non-leaf
            while (k < half) {
                val item = values[k] // compare item to children
                val left = (k + 1) * 2 - 1
                val leftVal = values[left]
                val right = left + 1
                if (right < size) {
                    val rightVal = values[right]
                    // When the children are equal, the left one is chosen, and the item moves down
                    // only while a child is strictly larger.
                    if (rightVal > leftVal) {
                        if (rightVal > item) {
                            values[k] = rightVal
                            values[right] = item
                            k = right
                            continue
                        }
                        break
                    }
                }
                if (leftVal > item) {
                    values[k] = leftVal
                    values[left] = item
                    k = left
                    continue
                } else {
                    break
                }
            }
        }
        return minValue
    }
}
