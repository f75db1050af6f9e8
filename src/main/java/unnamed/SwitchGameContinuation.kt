/*
 * Asks the server to switch the room to game type 2 with the given little game type and mic
 * counts.
 */
package unnamed

import miller.MillerParty

class SwitchGameContinuation(
    private val roomClient: RoomClient,
    private val littleGameType: Int,
    private val normalMicNum: Int,
    private val hostMicNum: Int
) {
    suspend operator fun invoke() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val roomType = roomClient.roomType
        val params = mutableMapOf<String, Any?>()
        params["game_type"] = 2
        params["little_game_type"] = littleGameType
        params["normal_mic_num"] = normalMicNum
        params["host_mic_num"] = hostMicNum
        val request = RoomApi.updateRoomInfo(roomType, params)
        // roomReq true marks the record as a room request. The returned result is discarded, so a
        // failed switch is not reported back to the caller.
        CallExecutor.execute { SwitchGameRequestContinuation(true, request).invoke() }
    }
}
