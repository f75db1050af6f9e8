package unnamed

import com.google.gson.annotations.SerializedName

/**
 * A room user as the room messages carry it ("fromUinfo", "toUInfo") and as the room client sends
 * its own user along with each message.
 */
data class WastorUserInfo(
    @SerializedName("uid") val uid: Int = 0,
    @SerializedName("nick") val nick: String? = null,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("role") val role: Int = MicSlot.ROLE_NORMAL,
    @SerializedName("coupleUid") val coupleUid: Int = 0,
    @SerializedName("coupleLevel") val coupleLevel: Int = 0,
    /** What the room shows an entering user by (type 10200: the car's animation, the CP partner's nick). */
    @SerializedName("extra") val extra: MicSlot.Extra? = null
) {
    /** A new room user holding these values. */
    fun toRoomUser(): MicSlot = MicSlot().also {
        it.uid = uid
        copyTo(it)
    }

    /** Writes the nick, role, avatar, couple partner and extra (when sent) into a cached room user. */
    fun copyTo(user: MicSlot) {
        user.nick = nick
        user.avatar = avatar
        user.role = role
        user.placeholder = false
        if (user.info == null) {
            user.info = MicSlot.UserExtra()
        }
        user.info.setAvatar(avatar)
        user.info.coupleUid = coupleUid
        user.info.coupleLevel = coupleLevel
        extra?.let { user.extra = it }
    }

    /** The response_data of a batch user request. */
    class BatchUserRes {
        @SerializedName("list")
        var list: List<WastorUserInfo>? = null
    }
}
