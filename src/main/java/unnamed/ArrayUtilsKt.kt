/*
 * Helpers that build a same-typed array of a given size by reflection, and reject a toIndex that
 * is larger than size.
 */
package unnamed

@Suppress("UNCHECKED_CAST")
fun <T> newArray(reference: Array<T>, size: Int): Array<T> {
    return java.lang.reflect.Array.newInstance(reference.javaClass.componentType, size) as Array<T>
}

/**
 * Throws [IndexOutOfBoundsException] if [toIndex] is greater than [size].
 */
fun checkToIndex(toIndex: Int, size: Int) {
    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}
