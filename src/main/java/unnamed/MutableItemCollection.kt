/*
 * Adds add and remove, each returning a collection, to a covariant item collection;
 * @UnsafeVariance lets E appear as a parameter.
 */
package unnamed

interface MutableItemCollection<out E> : ItemCollection<E>, ValueCollection {
    fun add(element: @UnsafeVariance E) : MutableItemCollection<out E>
    fun remove(element: @UnsafeVariance E): MutableItemCollection<out E>

}
