package unnamed

/**
 * 闭麦: mutes or unmutes a user's mic in the client's room.
 */
class MuteCoroutine(
    private val roomClient: RoomClient,
    private val userId: Int,
    private val mute: Int
) {
    suspend fun run() {
        muteRoomCoroutine(true, ParamsBuilder.muteParams(roomClient.roomType, userId, mute))
    }
}
