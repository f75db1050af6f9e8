package unnamed

/**
 * 召集粉丝: starts the fan call of the client's room.
 */
class StartCallFansCoroutine(private val roomClient: RoomClient) {
    suspend fun run() {
        PostStartCallFans(true, ParamsBuilder.startCallFansParams(roomClient.roomType))
    }
}
