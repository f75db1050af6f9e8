package unnamed

/**
 * The party square's tabs: each tab names a room type whose room list it shows.
 */
class TabListResponse {
    class PartyTabItem {
        var name: String? = null
        var type: Int = 0
    }
}
