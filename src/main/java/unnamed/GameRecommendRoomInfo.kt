package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The room the server recommends for one game (WastorRoomTypeViewModel.gameRecommendRoom, the
 * response_data of room.quickStartV1 asked with the game type): gameId is that room's id; params
 * is the game type that was asked for, set through setScale when the reply arrives, since the
 * reply does not carry it.
 */
class GameRecommendRoomInfo {
    @SerializedName("roomInfo")
    var roomInfo: PartyListItem? = null
    val gameId: Int get() = roomInfo?.getRid() ?: 0
    var params: Int = 0

    fun setScale(gameType: Int) {
        params = gameType
    }
}
