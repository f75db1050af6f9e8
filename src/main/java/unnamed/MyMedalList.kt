package unnamed

import com.google.gson.annotations.SerializedName

/** A user's medals as medal.getSomeUserMedalList answers: how many, and the medals. */
class MyMedalList {
    @SerializedName("count")
    var count = 0

    @SerializedName("list")
    var medals: List<MedalInfo> = emptyList()
}
