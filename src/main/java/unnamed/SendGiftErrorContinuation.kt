/*
 * Forwards a gift error status to the room event dispatcher as a chat message.
 */
package unnamed

import miller.MillerParty
import org.json.JSONObject

class SendGiftErrorContinuation(
    private val obj: JSONObject?
) {
    suspend operator fun invoke() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val instance = RoomEventDispatcher.getInstance()
        // A null status gives code -1 and a null message; a present one defaults to code 0 and
        // empty text.
        instance.onChatMessage(
            if (obj != null) obj.optInt("code", 0) else -1,
            if (obj != null) obj.optString("error", "") else null,
            false
        )
    }
}
