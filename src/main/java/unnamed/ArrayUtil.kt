/*
 * Returns an array's first element, or null for a null or empty array.
 */
package unnamed

object ArrayUtil {
    @JvmStatic
    fun <T> firstOrNull(array: Array<T>?): T? = if (array == null || array.isEmpty()) null else array[0]
}
