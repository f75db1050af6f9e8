/*
 * Builds cancel-call-fans parameters from the client's room type and posts them through
 * WastorRetrofitClient.reqPost with flag true, inside a supervisorScope; the result is discarded.
 */
package unnamed

import kotlinx.coroutines.supervisorScope
import miller.MillerParty

class CancelCallFansSend(private val roomClient: RoomClient) {

    suspend fun internalSend() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1

        val roomType = roomClient.roomType
        val params = ParamsBuilder.buildCancelCallFans(roomType)
        val holder = ConstantsHolder

        supervisorScope {
            WastorRetrofitClient.reqPost<Any>(params, true)
        }
    }

}
