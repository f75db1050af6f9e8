package unnamed

/**
 * Today's sign-in state: whether the user has signed in today, how many days in a row, and the
 * rewards of each day of the sign-in week.
 */
class SignInInfo {
    var signed: Boolean = false
    var signDays: Int = 0
    var days: List<TaskPrize>? = null
}
