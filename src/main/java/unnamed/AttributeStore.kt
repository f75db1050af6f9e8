/*
 * Maps typed Key2 keys to values in insertion order; EmptyAttributeStore answers null for every
 * key.
 */
package unnamed

abstract class AttributeStore {

    val elements: MutableMap<Key2<*>, Any?> = LinkedHashMap()

    abstract operator fun <T> get(key: Key2<T>): T?

    object EmptyAttributeStore : AttributeStore() {

        override fun <T> get(key: Key2<T>): T? = null
    }

    interface Key2<T>
}
