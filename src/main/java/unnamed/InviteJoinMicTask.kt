/*
 * Invites a user to a mic seat by building parameters from the room type, user, seat and invite
 * index, then running the invite coroutine in a scoped runner with true as its first argument.
 */
package unnamed

import miller.MillerParty

/**
 * 邀请上麦
 */
class InviteJoinMicTask(
    private val room: RoomClient,
    private val userId: Int,
    private val seatIndex: Int,
    private val inviteIndex: Int
) {
    suspend fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val params = ParamsBuilder.inviteJoinMicParams(room.roomType, userId, seatIndex, inviteIndex)
        CoroutineRunner.runScoped {
            inviteJoinMicCoroutine(true, params)
        }
    }
}
