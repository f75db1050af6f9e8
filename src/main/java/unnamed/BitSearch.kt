package unnamed

// Narrows down the lowest set bit by halving the inspected width; yields -1 when no bit is set.
private fun countTrailingZeros(value: Long): Int {
    var x: Long = value
    var n: Int
    // If the low 32 bits are all zero, the answer is at least 32, and the upper half is searched.
    if ((x and 0xFFFFFFFFL) == 0L) {
        n = 32
        x = x shr 32
    } else {
        n = 0
    }
    if ((x and 0xFFFFL) == 0L) { n += 16; x = x shr 16 }
    if ((x and 0xFFL) == 0L) { n += 8; x = x shr 8 }
    if ((x and 0xFL) == 0L) { n += 4; x = x shr 4 }
    // The lowest set bit is now in the low nibble unless the value was zero. For 0x50: n = 4, x =
    // 5, result 4.
    if ((x and 1L) != 0L) return n
    if ((x and 2L) != 0L) return n + 1
    if ((x and 4L) != 0L) return n + 2
    if ((x and 8L) != 0L) return n + 3
    return -1
}

/**
 * [trailingZeros] returns the number of zeros on the least significant end of this value. Only
 * binary digits set to zero are counted, it stops counting at the first 'one' bit. This is
 * also known as the "count trailing zeros" operation. A value of zero yields -1.
 **/
fun Long.trailingZeros() = countTrailingZeros(this)

/**
 * The array must be sorted ascending.
 */
internal fun IntArray.binarySearch(value: Int): Int {
    var low = 0
    var high = size - 1

    while(low <= high) {
        // ushr keeps the midpoint right even when low + high overflows.
        val mid = (low + high).ushr(1)
        val midVal = get(mid)

        if (value > midVal) low = mid + 1
        else if (value < midVal) high = mid - 1
        else return mid
    }

    // Not found gives -(insertion point + 1), which is negative even for index 0.
    return -(low + 1)
}
