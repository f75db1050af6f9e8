/*
 * Sends a gift request built from the room type and the gift fields, and dispatches follow-up work
 * from the reply. A success reply is parsed as a JSON string in a response_status / response_data
 * envelope. A positive status code goes to SendGiftErrorContinuation, data fields queue refresh
 * and message tasks through sendResEvent, and error results go to sendGiftResult. Exceptions are
 * logged, not rethrown.
 */
package unnamed

import miller.MillerParty
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope

class SendGiftContinuation(
    private val roomClient: RoomClient,
    private val giftKey: String,
    private val giftCount: Int,
    private val receiverUid: Int,
    private val giftType: Int,
    private val comboCount: Int,
    private val multiplier: Int,
    private val extra: Int,
    private val extras: Map<String, Any>?,
    private val sendFlag: Int
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        try {
            // Each draw value is null when extras is null or lacks the key, and otherwise its
            // toString form.
            val drawXY = extras?.get("drawXY")?.toString()
            val drawRatio = extras?.get("drawRatio")?.toString()
            val params = ParamsBuilder.build(
                roomClient.roomType,
                giftKey,
                giftCount,
                receiverUid,
                giftType,
                comboCount,
                multiplier,
                extra,
                drawXY,
                drawRatio,
                sendFlag
            )
            val response = CallExecutor.execute { SendGiftRequest(true, params).invoke() }
            if (response is ApiResult.ApiResultSuccess<*>) {
                // Success data must be the raw body text; a non-String value or non-JSON text
                // throws, and the catch below logs it.
                val data = JSONObject(response.data as String)
                val rStatus = data.optJSONObject("response_status")
                // A missing code reads as 0, so only positive codes count as errors here, and the
                // early return skips response_data.
                if (rStatus != null && rStatus.optInt("code", 0) > 0) {
                    roomClient.sendResEvent { SendGiftErrorContinuation(rStatus).invoke() }
                    return
                }
                val rData = data.optJSONObject("response_data")
                if (rData != null) {
                    val giftUpdate = rData.optInt("giftUpdate")
                    val groupId = rData.optInt("groupId")
                    // Either value being positive queues a single refresh task; for example,
                    // giftUpdate 0 with groupId 12 still triggers it.
                    if (giftUpdate > 0 || groupId > 0) {
                        roomClient.sendResEvent { SendGiftTask().run() }
                    }
                    val msg = rData.optString("sendGiftMsg")
                    if (!StringFormatter.isEmpty(msg)) {
                        roomClient.sendCustomMessage(msg, "10600", 0)
                        roomClient.sendResEvent { SendGiftMessageTask(roomClient, msg).run() }
                    }
                }
            } else if (response is ApiResult.ApiResultError) {
                roomClient.sendResEvent { sendGiftResult(response) }
            }
        } catch (e: Exception) {
            AppLog.errorWithMessage(RoomClient.TAG, "sendGift", e)
        }
    }
}
