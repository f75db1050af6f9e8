package unnamed

/** The family summary of a user (Action/Family.getMyFamilySimple), the same as [GuildInfo]. */
typealias WastorMyFamilySimple = GuildInfo
