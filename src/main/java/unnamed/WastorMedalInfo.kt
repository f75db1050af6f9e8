package unnamed

import com.google.gson.annotations.SerializedName

/** The member label (medal name) of a room's membership and how often it was edited (room.getVipNameInfo). */
class WastorMedalInfo(
    @SerializedName("vipName") val vipName: String = "",
    @SerializedName("editTimes") val editTimes: Int = 0,
)
