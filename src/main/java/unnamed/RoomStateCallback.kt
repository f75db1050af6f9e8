package unnamed

import miller.MillerParty

/**
 * Hands the first room of a room.getGuider answer (null when the list is empty) to the callback,
 * and counts the guide towards today's limit when there is one to show.
 */
class RoomStateCallback(
    private val callback: (RoomList.Room?) -> Unit
) : (ApiResult.ApiResultSuccess<RoomList>) -> Unit {
    override fun invoke(result: ApiResult.ApiResultSuccess<RoomList>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val room = result.data.rooms?.firstOrNull()
        if (room != null) {
            UserSettingsStore.getInstance().incrementGuideCount()
        }
        callback(room)
    }
}
