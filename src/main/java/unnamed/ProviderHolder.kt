/*
 * Declares an empty interface whose companion defaultHolder yields null.
 */
package unnamed

import miller.MillerParty

interface ProviderHolder {

    companion object {
        /**
         * Always returns `null`.
         */
        fun defaultHolder(): ProviderHolder? {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return null
        }
    }
}
