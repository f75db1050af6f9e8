/*
 * Changes seats by building switch-position parameters from the room type and both seat indexes,
 * then running SwitchPosRequest with mainPost true, which sets the record's fromUser, in a scoped
 * runner.
 */
package unnamed

import miller.MillerParty

/**
 * 换座位
 */
class SwitchPosTask(
    private val room: RoomClient,
    private val fromSeat: Int,
    private val toSeat: Int
) {
    suspend fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val params = ParamsBuilder.switchPosParams(room.roomType, fromSeat, toSeat)
        CoroutineRunner.runScoped {
            SwitchPosRequest(true, params).run()
        }
    }
}
