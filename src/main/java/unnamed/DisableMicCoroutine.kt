package unnamed

/**
 * 禁麦: forbids or allows a user's mic in the client's room.
 */
class DisableMicCoroutine(
    private val roomClient: RoomClient,
    private val userId: Int,
    private val disable: Int,
    private val index: Int
) {
    suspend fun run() {
        CoroutineRunner.run { WastorRetrofitClient.reqPost<Any>(ParamsBuilder.disableMicParams(roomClient.roomType, userId, disable, index), true) }
    }
}
