package unnamed

/**
 * One task of a room membership: what to do, the points it gives and whether it is done (status 1).
 */
data class MemberItem(
    val title: String? = null,
    val desc: String? = null,
    val vipDesc: String? = null,
    val icon: String? = null,
    val points: Int = 0,
    val status: Int = 0,
)
