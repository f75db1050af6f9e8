package unnamed

/**
 * A page of party activities: each entry is an activity held in a room, with its colours, state,
 * time span and the first users who signed up.
 */
class ActListResponse {
    var list: MutableList<ActItem>? = null

    val items: MutableList<ActItem>? get() = list

    class ActItem {
        var activityId: Int = 0
        var roomId: Int = 0
        var type: Int = 0
        /** 0 announced (sign-up open), 1 about to start, 2 running. */
        var state: Int = 0
        var name: String? = null
        var description: String? = null
        var roomName: String? = null
        var imageUrl: String? = null
        var iconUrl: String? = null
        var coverUrl: String? = null
        var countryCode: String? = null
        var gameModeName: String? = null
        var gameModeIconUrl: String? = null
        var startColor: String? = null
        var endColor: String? = null
        var startTime: String? = null
        var endTime: String? = null
        var joinedCount: Int = 0
        var onlineCount: Int = 0
        var isRegistered: Boolean = false
        var users: MutableList<ActivityUser>? = null
    }

    class ActivityUser {
        var avatar: String? = null
    }
}

/** The hot activities shown as banners above the activity list. */
class HotActListResponse {
    var list: MutableList<BannerInfo>? = null

    val items: MutableList<BannerInfo>? get() = list
}
