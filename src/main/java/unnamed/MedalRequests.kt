/*
 * Builds parameter maps for medal API requests, one function per method name. Every builder first
 * rewrites the shared MillerParty.millerSign value. It then gets a base map from
 * ApiRequests.buildRequestParams for its method string and adds its own keys, such as touid.
 */
package unnamed

import miller.MillerParty

object MedalRequests {
    @JvmStatic
    fun buildSomeUserMedalListParams(userId: Int, isAll: Boolean): HashMap<String, Any> {
        // The shift right by 3 then left by 1 changes the shared value on every call; for example,
        // 40 becomes 10.
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val map = ApiRequests.buildRequestParams("medal.getSomeUserMedalList")
        map["touid"] = userId
        // The isAll key is sent only when the flag is true; when it is false, the key is left out
        // rather than set to 0.
        if (isAll) map["isAll"] = 1

        return map
    }

    fun buildAdornMedalListParams(slots: String): HashMap<String, Any> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val map = ApiRequests.buildRequestParams("medal.adornMedalList")
        map["slots"] = slots

        return map
    }

    fun buildMedalListParams(userId: Int, bigType: Int): HashMap<String, Any> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val map = ApiRequests.buildRequestParams("medal.getMedalList")
        map["touid"] = userId
        map["bigtype"] = bigType

        return map
    }

    fun buildUserMedalListAdornParams(userId: Int): HashMap<String, Any> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val map = ApiRequests.buildRequestParams("medal.getUserMedalListAdorn")
        map["touid"] = userId

        return map
    }

    fun buildUserMedalListAllParams(userId: Int): HashMap<String, Any> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val map = ApiRequests.buildRequestParams("medal.getUserMedalListAll")
        map["touid"] = userId

        return map
    }
}
