/*
 * Builds charm config parameters from the room type plus the config type, value and text, then
 * runs SetRoomCharmConfigCall with fromCache true inside a supervisorScope, ignoring the returned
 * result.
 */
package unnamed

import kotlinx.coroutines.supervisorScope
import miller.MillerParty

class SetRoomCharmConfigSend(private val roomClient: RoomClient, private val configType: Int,
                             private val configValue: Int, private val configText: String) {
    suspend fun internalSend() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val roomType = roomClient.roomType
        val params = ParamsBuilder.buildCharmConfig(roomType, configType, configValue, configText)
        val holder = ConstantsHolder
        supervisorScope {
            SetRoomCharmConfigCall(true, params).execute()
        }
    }
}
