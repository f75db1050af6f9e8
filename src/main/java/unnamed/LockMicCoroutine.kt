package unnamed

/**
 * 锁麦: locks or unlocks a seat of the client's room.
 */
class LockMicCoroutine(
    private val roomClient: RoomClient,
    private val index: Int,
    private val lock: Int,
    private val micType: Int
) {
    suspend fun run() {
        postRoomRequest(true, ParamsBuilder.lockMicParams(roomClient.roomType, index, lock, micType))
    }
}
