package unnamed

/**
 * Small list and map helpers.
 */
object CollectionUtils {

    @JvmStatic
    fun <T> emptyList(): List<T> = ArrayList()

    @JvmStatic
    fun <T> toMutableList(items: Array<T>): MutableList<T> = items.toMutableList()

    @JvmStatic
    fun <K, V> copy(map: Map<K, V>): Map<K, V> = HashMap(map)

    /**
     * A copy of the list (none for null) padded with new items from the factory up to size. A
     * longer list is kept whole.
     */
    @JvmStatic
    fun <T> fillToSize(list: List<T>?, size: Int, factory: () -> T): List<T> {
        val result = ArrayList<T>(list ?: listOf())
        while (result.size < size) {
            result.add(factory())
        }
        return result
    }
}
