package unnamed

/**
 * The membership task sheet of a room (`room.getVipTaskInfo`): the member's level, points earned
 * today and the task list.
 */
data class MemberListState(
    val level: Int = 0,
    val todayPoints: Int = 0,
    val slot: Int = 0,
    val members: List<MemberItem> = emptyList(),
)
