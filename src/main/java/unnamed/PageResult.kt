/*
 * Mutable page holder: total and page start at 0, and items starts as null.
 */
package unnamed

class PageResult {
    var total: Int = 0
    var page: Int = 0
    var items: List<PartyListItem>? = null
}
