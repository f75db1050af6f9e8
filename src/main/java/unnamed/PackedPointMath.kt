/*
 * Packs two ints into one Long and reads them back as half-offsets or as a size.
 */
package unnamed

object PackedPointMath {
    @JvmStatic
    fun pack(x: Int, y: Int): Long {
        // Masking y keeps a negative y from overwriting x; for example, pack(1, -1) still holds 1
        // in the high 32 bits.
        return PackedIntSize.fromPacked((x.toLong() shl 32) or (y.toLong() and 0xFFFFFFFFL))
    }

    @JvmStatic
    fun half(value: Long): Long {
        // Integer division rounds toward zero, so a 5 by 7 value gives the offset 2, 3.
        return PackedIntOffset.of(PackedIntSize.getWidth(value) / 2, PackedIntSize.getHeight(value) / 2)
    }

    @JvmStatic
    fun toSize(value: Long): Long {
        return PackedSize.of(PackedIntSize.getWidth(value), PackedIntSize.getHeight(value))
    }
}
