/*
 * A read-write flag and a limit, each access first setting MillerParty.millerSign to itself
 * shifted right three, left one.
 */
package unnamed

import miller.MillerParty

var enabled: Boolean = false
    get() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return field
    }
    set(value) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        field = value
    }

val limit: Int
    get() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The limit is always 0.
        return 0
    }
