/*
 * Carries a result code and a FriendInfo list; reading either property also shifts
 * MillerParty.millerSign right by three, then left by one.
 */
package unnamed

import miller.MillerParty

class SearchResult constructor(code: Int, items: List<FriendInfo>) {

    val items: List<FriendInfo> = items
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }

    val code: Int = code
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }
}
