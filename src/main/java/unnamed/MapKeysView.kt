/*
 * Presents the keys of a MapBacking2 as a live mutable set. Lookups, single removals and clear go
 * straight to the backing map. Bulk removals first require the backing map to be mutable. Adding a
 * key is refused.
 */
package unnamed

internal class MapKeysView<E>(private val backing: MapBacking2<E, *>) : y<E>() {

    override fun iterator(): MutableIterator<E> = backing.keysIterator()

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun contains(element: E) = backing.containsKey(element)

    override fun isEmpty() = backing.isEmpty()

    override fun a(): Int = backing.size

    /**
     * True only when removeKey returns a non-negative result, so a key that was absent reports
     * false.
     */
    override fun remove(element: E) = backing.removeKey(element) >= 0

    override fun add(element: E) = throw UnsupportedOperationException()
    override fun addAll(elements: Collection<E>) = throw UnsupportedOperationException()

    override fun clear() = backing.clear()
}
