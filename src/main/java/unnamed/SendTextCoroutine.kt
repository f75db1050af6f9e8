package unnamed

import miller.MillerParty
import org.json.JSONObject

/**
 * 构造文本消息（附带发送者信息）并发送。
 */
fun sendText(type: String, text: String, roomClient: RoomClient, msgType: Int, users: List<*>?) {
    MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
    val jSONObject: JSONObject
    // For type "2", text must already be a JSON object string, or JSONObject throws.
    if ("2" == type) {
        jSONObject = JSONObject(text)
    } else {
        jSONObject = JSONObject()
        if (users != null) {
            // users is stored as a JSON string value, not as a nested array.
            jSONObject.put("users", GsonHolder.toJson(users))
        }

        jSONObject.put("text", text)
    }
    val vv = roomClient
    val userInfoProvider = vv.userInfoProvider
    // This overwrites any fromUinfo already present in the type "2" text.
    jSONObject.put("fromUinfo", JSONObject(GsonHolder.toJson(userInfoProvider)))
    val s2 = jSONObject.toString()
    vv.sendCustomMessage(s2, type, msgType)
}
