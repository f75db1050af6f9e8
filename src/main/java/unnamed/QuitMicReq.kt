/*
 * Sends a quit-mic request through CoroutineRunner, built from the room type and three integers.
 */
package unnamed

import miller.MillerParty

suspend fun RoomClient.quitMicReq(first: Int, second: Int, third: Int) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    CoroutineRunner.run { quitMicCall(true, ParamsBuilder.quitMicParams(roomType, first, second, third)) }
}
