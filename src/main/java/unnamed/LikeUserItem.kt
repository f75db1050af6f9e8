package unnamed

/**
 * One user in a song's like list: the name, avatar and time shown on the row, the uid (as text)
 * and the follow state (1 when the current user already follows them).
 */
class LikeUserItem(
    @JvmField var uid: String? = null,
    @JvmField var userName: String? = null,
    @JvmField var avatarUrl: String? = null,
    @JvmField var timeText: String? = null,
    @JvmField var followState: Int = 0
)
