/*
 * Packs three byte-sized values into one Int at bits 0, 8 and 16, and reads each back by shifting
 * and masking with 255; the public methods only forward to private implementations.
 */
package unnamed

object Bytes3Packing {
    fun packBytes(first: Int, second: Int, third: Int): Int {
        return packBytesImpl(first, second, third)
    }

    fun firstByte(value: Int): Int {
        return firstByteImpl(value)
    }

    fun secondByte(value: Int): Int {
        return secondByteImpl(value)
    }

    fun thirdByte(value: Int): Int {
        return thirdByteImpl(value)
    }

    private fun packBytesImpl(first: Int, second: Int, third: Int): Int {
        var result = 0
        // Inputs are not masked, so a first value above 255 spills into the second byte's bits;
        // packBytes(1, 2, 3) gives 0x030201.
        result = result or first
        result = result or (second shl 8)
        result = result or (third shl 16)
        return result
    }

    private fun firstByteImpl(value: Int): Int {
        return value and 255
    }

    private fun secondByteImpl(value: Int): Int {
        return value shr 8 and 255
    }

    private fun thirdByteImpl(value: Int): Int {
        return value shr 16 and 255
    }
}
