/*
 * Builds join-mic parameters from the room type, seat and user ids, then hands a block to
 * CoroutineRunner.execute that runs JoinMicRequest with sendAck set to true; invoke does not
 * return that request's ApiResult.
 */
package unnamed

import miller.MillerParty

class JoinMicCoroutine(private val roomClient: RoomClient, private val seatIndex: Int, private val seatState: Int, private val userId: Int, private val targetUserId: Int) {

    operator suspend fun invoke(){
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val roomType = roomClient.roomType
        val map = ParamsBuilder.build(roomType, seatIndex, seatState, userId, targetUserId)
        val holder = ConstantsHolder
        CoroutineRunner.execute { JoinMicRequest(true, map)() }
    }
}
