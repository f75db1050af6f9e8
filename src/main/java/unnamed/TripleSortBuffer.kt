/*
 * A growable IntArray that stores records of consecutive ints. pushTriple appends three-int
 * records, sort orders them in place by first and then second value, and pop takes ints back one
 * at a time from the end. pushQuad appends four-int records to the same array.
 */
package unnamed

internal class TripleSortBuffer(initialCapacity: Int) {
    fun hasEntries(): Boolean = size != 0

    /**
     * Removes and returns the last stored int; call only while hasEntries() is true.
     */
    fun pop(): Int = data[--size]

    // 快排辅助  判断
    private fun isEntryLess(entry1: Int, entry2: Int): Boolean {
        // Records compare by their first int, then by their second; equal records count as less,
        // e.g. (2,5) against (2,7) gives true.
        return data[entry1] < data[entry2] || data[entry1] == data[entry2] && data[entry1 + 1] <= data[entry2 + 1]
    }

    fun pushTriple(deleteFrom: Int, deleteTo: Int, flags: Int) {
        // Capacity doubles before writing, e.g. capacity 6 with size 3 grows to 12.
        if (size + 3 >= data.size) {
            data = data.copyOf(data.size * 2)
        }
        // Flags is added to both bounds, so pushTriple(10, 20, 1) stores 11, 21, 1.
        data[size] = deleteFrom + flags
        data[size + 1] = deleteTo + flags
        data[size + 2] = flags
        size += 3
    }

    // 快排辅助 交换
    private fun swapEntries(deleteFrom: Int, entry: Int) {
        IntArrays.swap(data, deleteFrom, entry)
        IntArrays.swap(data, deleteFrom + 1, entry + 1)
        IntArrays.swap(data, deleteFrom + 2, entry + 2)
    }

    fun sort() {
        // Throws IllegalStateException unless size is a whole number of three-int records, and
        // fewer than two records need no sorting.
        check(size % MAX_LIMIT == 0)
        if (size > MAX_LIMIT) {
            // The upper bound is the offset of the last record, e.g. size 9 gives 6.
            quickSort(0, size - MAX_LIMIT, MAX_LIMIT)
        }
    }

    // 快排分区
    private fun partition(low: Int, high: Int, step: Int): Int {
        // Lomuto partition stepping one record at a time, with the record at high as pivot;
        // returns the pivot's final offset.
        var store = low - step
        var index = low
        while (index < high) {
            if (isEntryLess(index, high)) {
                store += step
                swapEntries(store, index)
            }
            index += step
        }
        swapEntries(store + step, high)
        return store + step
    }

    // 快排
    private fun quickSort(low: Int, high: Int, step: Int) {
        if (low < high) {
            val partitionIndex = partition(low, high, step)
            quickSort(low, partitionIndex - step, step)
            quickSort(partitionIndex + step, high, step)
        }
    }

    private var data: IntArray

    init {
        data = IntArray(initialCapacity)
    }

    companion object {
        const val MAX_LIMIT = 3
    }

    private var size = 0

    fun pushQuad(i: Int, i2: Int, flags: Int, action: Int) {
        if (size + 4 >= data.size) {
            data = data.copyOf(data.size * 2)
        }
        data[size] = i
        data[size + 1] = i2
        data[size + 2] = flags
        data[size + 3] = action
        size += 4
    }
}
