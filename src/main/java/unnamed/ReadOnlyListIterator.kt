/*
 * Base for read-only list iterators. currentIndex sits between elements, so nextIndex equals it
 * and previousIndex is one less. Subclasses move the index and call the check methods first.
 */
package unnamed

import java.util.NoSuchElementException

abstract class ReadOnlyListIterator<out E>(var currentIndex: Int, var size: Int) : ListIterator<E> {
    fun checkHasNext() {
        if (!hasNext()) throw NoSuchElementException()
    }

    fun checkHasPrevious() {
        if (!hasPrevious()) throw NoSuchElementException()
    }

    override fun hasNext(): Boolean = currentIndex < size
    override fun hasPrevious(): Boolean = currentIndex > 0
    override fun nextIndex(): Int = currentIndex
    override fun previousIndex(): Int = currentIndex - 1
}
