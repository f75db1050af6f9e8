/*
 * Sealed set of navigation route strings; routeFor appends a user id as a path segment.
 */
package com.torlarex.wparty.compose

import miller.MillerParty

sealed class Route(val route: String) {
    object GraphStartRoute : Route("graph_start")
    object KroomMembershipUserRoute : Route("kroom_membership_user") {
        @JvmStatic
        fun routeFor(touid: Int): String {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // For touid 42 this yields "kroom_membership_user/42", matching the host's {touid}
            // pattern.
            return "$route/$touid"
        }
    }
    object KroomMemberLabelRoute : Route("kroom_member_label")
    object LanguageSettingRoute : Route("language_setting")
}
