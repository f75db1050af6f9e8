/*
 * Packs two non-negative ints into one Long, with start in the high 32 bits and end in the low 32
 * bits, and passes the result through pc3.c. coerceRange clamps both parts with rh2.l between min
 * and max and repacks them only when a part changed.
 */
package unnamed

internal object PackedIntRange {
    fun collapsed(
        index: Int,
    ) = packRange(start = index, end = index)

    fun packRange(
        start: Int,
        end: Int,
    ) = checkedPack(start = start, end = end)
        .let { pc3.c(it) }

    fun coerceRange(
        packedRange: Long,
        min: Int,
        max: Int,
    ): Long {
        val start = rh2.l(
            pc3.n(packedRange),
            min,
            max,
        )
        val end = rh2.l(
            pc3.i(packedRange),
            min,
            max,
        )
        // When neither part moved, the original value is returned and no repacking is done.
        if (start == pc3.n(packedRange) && end == pc3.i(packedRange)) {
            return packedRange
        }
        return packRange(start = start, end = end)
    }

    private fun checkedPack(
        start: Int,
        end: Int,
    ): Long {
        require(start >= 0) { "start cannot be negative. [start: $start, end: $end]" }
        require(end >= 0) { "end cannot be negative. [start: $start, end: $end]" }

        // For example, start 3 and end 5 give 3 shl 32 or 5, which is 0x0000000300000005, and the
        // mask keeps end from spreading into the high bits.
        return start.toLong() shl 32 or (end.toLong() and 0xFFFFFFFF)
    }
}
