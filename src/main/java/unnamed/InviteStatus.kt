package unnamed

/**
 * The invite-new-users activity as activity.showStatus answers it: whether it runs, whether the
 * floating entrance and the invitation-code dialog are due, and the gold text they show.
 */
class InviteStatus {
    var activityStatus: Int = 0
    var isShowEntrance: Boolean = false
    var isShowDialog: Boolean = false
    var goldText: String? = null
}
