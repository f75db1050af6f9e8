package unnamed

import miller.MillerParty

/** Request parameters of the guardian list. */
object GuardianParams {

    /** One page (from 1) of the guardians of [uid]. */
    @JvmStatic
    fun getGuardianList(uid: Int, page: Int): HashMap<String, Any> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val map = ApiRequests.buildRequestParams("guard.getGuardianList")
        map["touid"] = uid
        map["page"] = page
        return map
    }
}
