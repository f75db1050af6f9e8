package unnamed

import com.google.gson.annotations.SerializedName

/** One reward of the rocket luck draw: its image, name and count. */
class RewardItem(
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("num") val num: Int = 0,
)
