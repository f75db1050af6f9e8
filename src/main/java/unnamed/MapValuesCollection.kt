/*
 * Values view of a map: contains and size are forwarded to the map, and iteration goes through
 * MapValuesIterator over map.o().
 */
package unnamed

internal class MapValuesCollection<K, V>(private val map: MapLike<K, V>) : AbstractCollection2<V>() {

    override fun contains(element: V) = map.containsValue(element)
    override fun iterator() = MapValuesIterator(map.o())
    override val size get() = map.size
}
