/*
 * Sends a start-timing-pk-group request through CoroutineRunner, with parameters built from the
 * room type, a duration and three strings.
 */
package unnamed

import miller.MillerParty

suspend fun RoomClient.timingPkGroupReq(duration: Int, first: String, second: String, third: String) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    CoroutineRunner.run {
        startTimingPkGroupCall(
            true,
            ParamsBuilder.startTimingPkGroupParams(roomType, duration, first, second, third)
        )
    }
}
