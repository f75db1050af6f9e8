package unnamed

import com.google.gson.annotations.SerializedName

/** A room list answer (response_data): the rooms under "list". */
class RoomList2 {
    @SerializedName("list")
    var list: List<RoomInfo3>? = null

    val rooms: List<RoomInfo3>?
        get() = list
}
