/*
 * Returns a new, empty, mutable list of MagicInfo each time create is called.
 */
package unnamed

import miller.MillerParty

// region ArrayListFactory
internal object ArrayListFactory {
    fun create(): List<MagicInfo> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return arrayListOf()
    }
}
// endregion ArrayListFactory
