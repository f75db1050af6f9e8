/*
 * Builds kick parameters from the room type and user id, then posts them through KickUserPost
 * inside CoroutineRunner.run.
 */
package unnamed

import miller.MillerParty

/**
 * 踢人。
 */
suspend fun kickUser(roomClient: RoomClient, userId: Int) {
    MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
    val map = ParamsBuilder.kickUserParams(roomClient.roomType, userId)
    val dispatcher = ConstantsHolder.dispatcher
    CoroutineRunner.run { with(KickUserPost(true, map)) { post() } }
}
