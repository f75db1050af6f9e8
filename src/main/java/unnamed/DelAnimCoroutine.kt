package unnamed

/**
 * Removes the seat animation of a user in the client's room.
 */
class DelAnimCoroutine(private val roomClient: RoomClient, private val userId: Int) {
    suspend fun run() {
        CoroutineRunner.run { WastorRetrofitClient.reqPost<Any>(ParamsBuilder.delAnimParams(roomClient.roomType, userId), true) }
    }
}
