/*
 * A singleton that always reports logging as disabled and hands out one shared LogcatLogger as its
 * delegate. Both accessors also rewrite MillerParty.millerSign by shifting it right by 3 and then
 * left by 1.
 */
package unnamed

import miller.MillerParty

class Shared private constructor() {
    val delegate: Logger4
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return defaultDelegate
        }

    fun isEnabled(): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return false
    }

    companion object {
        @JvmField
        val instance = Shared()

        @JvmField
        val defaultDelegate = LogcatLogger()
    }
}
