/*
 * Builds a JSON payload and sends it as a custom room message. For type "2" the text itself is the
 * payload; otherwise text and optional users are wrapped, and sender info is always added as
 * fromUinfo.
 */
package unnamed

import miller.MillerParty
import org.json.JSONObject

/**
 * 构造文本消息（附带发送者信息）并发送。
 */
fun sendText(type: String, text: String, roomClient: RoomClient, msgType: Int, users: List<*>?) {
    MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
    val payload: JSONObject
    // JSONObject(text) throws JSONException when text is not a JSON object, and nothing here
    // catches it.
    if ("2" == type) {
        payload = JSONObject(text)
    } else {
        payload = JSONObject()
        if (users != null) {
            payload.put("users", GsonHolder.toJson(users))
        }

        payload.put("text", text)
    }
    val userInfoProvider = roomClient.userInfoProvider
    payload.put("fromUinfo", JSONObject(GsonHolder.toJson(userInfoProvider)))
    roomClient.sendCustomMessage(payload.toString(), type, msgType)
}
