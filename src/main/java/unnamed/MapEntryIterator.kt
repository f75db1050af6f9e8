/*
 * Base iterator that keeps a one-entry lookahead over a map's entries. remove deletes current from
 * the map, but only while map.d() still matches the last recorded count.
 */
package unnamed

import java.util.ConcurrentModificationException

/**
 * Walks a map's entries, keeping the current and the next one, and fails on concurrent changes.
 */
abstract class MapEntryIterator<K, V>(val map: m13<K, V>, private val iterator: Iterator<Map.Entry<K, V>>) {

    var current : Map.Entry<K, V>? = null
    var next: Map.Entry<K, V>? = null
    var modCount: Int = map.d()

    init {
        // After this first advance, current is null and next holds the first entry, so remove
        // before another advance throws IllegalStateException.
        advance()
    }

    fun advance() {
        current = next
        next = if (iterator.hasNext()) iterator.next() else null
    }

    fun currentEntry() = current
    fun nextEntry() = next

    fun hasNext(): Boolean = next != null

    fun remove() {
        if (map.d() != modCount) {
            throw ConcurrentModificationException()
        }
        current?.let {
            map.remove(it.key)
            current = null
            modCount = map.d()
        } ?: throw IllegalStateException()
    }
}
