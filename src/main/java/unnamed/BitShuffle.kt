/*
 * Masks an integer with three fixed bit patterns, then shifts and recombines the parts.
 */
package unnamed

object BitShuffle {
    fun shuffleBits(value: Int): Int {
        val bit0 = value and 0x12492492
        val bit1 = value and 0x24924924
        val bit3 = value and -0x36db6db7

        return bit3 or (bit1 shr 1) or bit0 or (bit0 shl 1 and bit1)
    }
}
