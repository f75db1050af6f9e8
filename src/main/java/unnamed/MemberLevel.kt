package unnamed

/**
 * A member's level in a room membership, with the experience held and needed for the next level.
 */
data class MemberLevel(
    val icon: String? = null,
    val level: Int = 0,
    val exp: Long = 0L,
    val nextExp: Long = 0L,
)
