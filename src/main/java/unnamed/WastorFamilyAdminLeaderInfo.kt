package unnamed

/**
 * One slot of the family's admin grid: type 0 is locked, 1 open and empty, 2 held by memberInfo.
 */
class WastorFamilyAdminLeaderInfo(var type: Int) {
    var memberInfo: MemberInfo? = null
}
