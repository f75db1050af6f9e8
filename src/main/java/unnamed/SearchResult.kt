package unnamed

import miller.MillerParty

/**
 * Both values are fixed at construction with no setters. items is kept as passed.
 */
class SearchResult constructor(code: Int, items: List<UserInfo5>) {

    val items: List<UserInfo5> = items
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
