/*
 * Reads the integer text_config and hands it, with an empty JSON payload, to the shared room event
 * dispatcher.
 */
package unnamed

import miller.MillerParty
import org.json.JSONObject

/**
 * 分组属性回调：把 text_config 交给监听器处理
 */
class GroupAttributesTask(private val attributes: JSONObject) {
    fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // optInt gives 0 when text_config is missing or not numeric.
        val textConfig = attributes.optInt("text_config")
        RoomEventDispatcher.getInstance().onTypedPayload(textConfig, JSONObject())
    }
}
