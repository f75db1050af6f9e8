package unnamed

/** The current user's agency roles, as the identity request answers them (UserIdentitySync). */
data class WastorUserIdentity(
    val isProxy: Boolean = false,
    val isBd: Boolean = false,
    val isSuperAgent: Boolean = false
)
