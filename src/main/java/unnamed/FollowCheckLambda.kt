package unnamed

import miller.MillerParty

/** Reads the "followed another user today" setting. */
object FollowCheckLambda {
    /**
     * Unlike the other lambdas, this runs on the caller's dispatcher, and the result is returned
     * unchanged.
     */
    suspend operator fun invoke(): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return UserSettingsStore.getLazyInstance().markFollowOtherUserToday()
    }
}
