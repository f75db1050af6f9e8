/*
 * Three fixed Int-backed values; the private constructor allows no others.
 */
package unnamed

@JvmInline
value class HintSource private constructor(private val value: Int) {
    companion object {
        val ZERO_VALUE = HintSource(0)
        val ONE_VALUE = HintSource(1)
        val TWO_VALUE = HintSource(2)
    }
}
