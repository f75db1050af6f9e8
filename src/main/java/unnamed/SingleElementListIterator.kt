/*
 * Walks a single value in a list of size 1. From index 0, next returns it and moves to 1, and
 * previous then moves back to 0.
 */
package unnamed

class SingleElementListIterator<out E>(private val value: E, currentIndex: Int) : ReadOnlyListIterator<E>(currentIndex, 1) {
    override fun next(): E {
        checkHasNext()
        return value.also { currentIndex += 1 }
    }

    override fun previous(): E {
        checkHasPrevious()
        return value.also { currentIndex -= 1 }
    }
}
