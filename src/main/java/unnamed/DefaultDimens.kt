/*
 * Supplies a default height as a Float through DensityUtils2.dp.
 */
package unnamed

object DefaultDimens {

    fun getDefaultHeight(density: Density): Float {
        return DensityUtils2.dp(0)
    }
}
