package unnamed

import com.google.gson.annotations.SerializedName

/** A room list answer (response_data): the rooms under "list". */
class RoomProfileList {
    @SerializedName("list")
    var list: List<RoomProfile>? = null

    val rooms: List<RoomProfile>?
        get() = list
}
