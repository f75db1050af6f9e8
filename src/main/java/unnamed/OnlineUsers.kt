package unnamed

/**
 * The room's online users as the list shows them: nobles (VIPs) apart from the rest, with the
 * server's counts.
 */
data class OnlineUsers(
    val userNum: Int,
    val nobleNum: Int,
    val vipUsers: MutableList<RoomOnlineUser>,
    val otherUsers: MutableList<RoomOnlineUser>
)
