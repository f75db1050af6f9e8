package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The member label (medal) of a room's membership as room.getVipNameInfo answers it: the medal,
 * the name waiting for review, how many edits are left and the longest allowed name.
 */
class WastorMedalInfo(
    @SerializedName("medal") val medal: WastorVipMedalInfo? = null,
    @SerializedName("revisingName") val revisingName: String? = null,
    @SerializedName("remainingTimes") val remainingTimes: Int = 0,
    @SerializedName("maxNameLength") val maxNameLength: Int = 0,
)
