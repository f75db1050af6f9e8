package unnamed

import com.google.gson.annotations.SerializedName

/** One page of the room-membership medals a user holds (room.getUserVipMedals). */
class WastorKroomUserVipRes(
    @SerializedName("list") val list: List<Medal>? = null,
) {
    /** The medal of one room's membership: its label name and colour, the room and the level. */
    class Medal(
        @SerializedName("rid") val rid: Int = 0,
        @SerializedName("name") val name: String = "",
        @SerializedName("color") val color: String = "",
        @SerializedName("room_name") val roomName: String = "",
        @SerializedName("level") val level: Int = 0,
    )
}
