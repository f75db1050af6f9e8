/*
 * Holds pixel lengths converted once from fixed dp amounts through DensityUtils2.dp on first
 * access of the object; only zeroDp and threeDp are visible outside it.
 */
package unnamed

object DpConstants {
    /** 0dp */
    val zeroDp: Float = DensityUtils2.dp(0F)

    /** 1dp */
    private val oneDp: Float = DensityUtils2.dp(1F)

    /** 3dp */
    val threeDp: Float = DensityUtils2.dp(3F)

    /** 6dp */
    private val sixDp: Float = DensityUtils2.dp(6F)

    /** 8dp */
    private val eightDp: Float = DensityUtils2.dp(8F)

    /** 12dp */
    private val twelveDp: Float = DensityUtils2.dp(12F)

}
