/*
 * Gives a read-only view over a range of another IndexedList without copying, shifting every index
 * by the start offset.
 */
package unnamed

interface IndexedList<out T> : List<T>, ValueCollection<T> {
    class SubList<T>(
        private val source: IndexedList<T>,
        private val offset: Int,
        endIndex: Int
    ) : AbstractIndexedList<T>(), IndexedList<T> {
        override val size: Int

        init {
            // Rejects ranges outside the source before size is set; the size is then fixed at
            // construction.
            checkRangeIndexes(offset, endIndex, source.size)
            // Example: offset 2 and endIndex 5 give size 3, and get(0) reads source[2].
            this.size = endIndex - offset
        }

        override fun get(index: Int): T {
            checkElementIndex(index, size)
            return source[offset + index]
        }

        override fun subList(fromIndex: Int, toIndex: Int): IndexedList<T> {
            checkRangeIndexes(fromIndex, toIndex, size)
            // Built on the original source with the offsets added together, so nested views never
            // chain through one another.
            return SubList(source, fromIndex + offset, toIndex + offset)
        }
    }
}
