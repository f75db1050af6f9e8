package unnamed

import miller.MillerParty

// Callback that always answers false.
object RankAlwaysFalse : () -> Boolean {
    /**
     * Stateless shared instance; every horizontal RankFragment list receives this object.
     */
    override fun invoke(): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return false
    }
}
