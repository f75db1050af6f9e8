package unnamed

/** The guardian list answer, the same as [GuardianInfo]. */
typealias WastorGuardianRes = GuardianInfo
