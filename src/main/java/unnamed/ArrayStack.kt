/*
 * A last-in, first-out stack backed by an ArrayList whose end is the top; `items` is public, so
 * callers can also read or change the list directly.
 */
package unnamed

import java.util.ArrayList

internal class ArrayStack<T> {
    @JvmField
    val items: ArrayList<T> = ArrayList()

    val size: Int
        get() = items.size

    val isEmpty: Boolean
        get() = items.isEmpty()

    val isNotEmpty: Boolean
        get() = !isEmpty

    operator fun get(index: Int): T = items[index]

    /**
     * Throws on an empty stack, because `size - 1` is -1.
     */
    fun peek(): T = items[size - 1]

    fun push(item: T) = items.add(item)

    fun pop(): T = items.removeAt(size - 1)

    /**
     * Copies the items into a new array in bottom-to-top order.
     */
    @Suppress("UNCHECKED_CAST")
    fun toArray(): Array<T> = Array<Any?>(items.size) { items[it] } as Array<T>

    fun clear() = items.clear()
}
