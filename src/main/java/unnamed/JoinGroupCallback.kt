/*
 * Handles the result of joining the IM group for a room. Both callbacks log, mark the RoomClient
 * as joined or failed, launch follow-up work in the client's scope, and then add timing and
 * outcome fields to the shared json object before reporting it as "sdk_login_report". The json
 * passed in is changed in place, so keys set here overwrite any earlier values. The outer "times"
 * is measured from timer.startTime and the nested joinIm "times" from startMillis, both on the
 * elapsedRealtime clock.
 */
package unnamed

import android.os.SystemClock
import com.miller.parties.R
import com.tencent.imsdk.v2.V2TIMCallback
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.isActive
import miller.MillerParty
import org.json.JSONObject

class JoinGroupCallback(
    val roomClient: RoomClient,
    val json: JSONObject,
    val timer: RequestTimer,
    val roomId: Int,
    val startMillis: Long
) : V2TIMCallback {

    override fun onError(code: Int, desc: String?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1

        AppLog.log(
            RoomClient.tag,
            "joinGroup onError imGroupID:${roomClient.imGroupId()} code:$code, msg:$desc")

        // Error 10013 is handled like a success: the client is marked joined, the scope is
        // checked, and the same follow-up as onSuccess runs, but without the notice and
        // announcement messages.
        if (code == 10013) { // 用户已经在群里了
            roomClient.setImJoined(true)
            // setImJoined has already run, so a client whose scope is no longer active is still
            // marked joined. The cleanup and early return then also skip the report at the end.
            if (!roomClient.scope().isActive) {
                roomClient.cleanup()
                return
            }
            roomClient.onGroupJoined()
            roomClient.launchInScope {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                // The dispatch runs only after awaitGroupJoined returns, which is after
                // onGroupJoined has been called above.
                roomClient.awaitGroupJoined()
                RoomEventDispatcher.getInstance().onIndexedExtra(roomId, JSONObject())
            }
        } else {
            // Code 6014 also triggers reLogin, then continues into the common failure handling.
            if (code == 6014) {
                MessageHandler.getInstance().reLogin()
            }
            roomClient.setCurrentGroup("")
            roomClient.launchInScope {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                // Every other error clears the current group, dispatches a count update of 502
                // with an empty string for this room, and sends the app_enterRoom_fail tracking
                // event.
                RoomEventDispatcher.getInstance().onCountUpdate(
                    roomId,
                    502,
                    "")
            }
            EventTracker.Builder("app_enterRoom_fail").build().send()
        }

        try {
            val joinImJson = JSONObject()
            json.put("joinIm", joinImJson)
            json.put(
                "times",
                SystemClock.elapsedRealtime() - timer.startTime
            )
            // Unlike onSuccess, joinSuccess is read from the client instead of being set to true,
            // and errorCode and errorMsg carry the SDK's values.
            json.put("joinSuccess", roomClient.joinSuccess())
            json.put("rid", roomId)
            json.put("uid", WastorApplication.instance().uid())
            joinImJson.put(
                "times",
                SystemClock.elapsedRealtime() - startMillis
            )
            joinImJson.put("timeout", false)
            joinImJson.put("errorCode", code)
            joinImJson.put("errorMsg", desc)
            MonitorReporter.reportLog(
                "sdk_login_report",
                json.toString()
            )
        } catch (e: Exception) { }
    }

    override fun onSuccess() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppLog.log(RoomClient.tag, "joinGroup onSuccess imGroupID:${roomClient.imGroupId()}")

        roomClient.setImJoined(true)
        if (!roomClient.scope().isActive) {
            roomClient.cleanup()
            return
        }
        roomClient.onGroupJoined()
        roomClient.launchInScope {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            roomClient.awaitGroupJoined()

            RoomEventDispatcher.getInstance().onIndexedExtra(roomId, JSONObject())

            // The notice is sent as is. The announcement below is prefixed with the localized
            // label in a "label:text" format. Each is sent only when it is not blank.
            if (!roomClient.roomModel().roomInfo().notice().isNullOrBlank()) {
                RoomEventDispatcher.getInstance().onMessageText(
                    roomClient.roomModel().roomInfo().notice()
                )
            }

            // 发送房间公告
            if (!roomClient.roomModel().roomInfo().announcement().isNullOrBlank()) {
                RoomEventDispatcher.getInstance().onMessageText(
                    StringUtils.format(
                        "%1\$s:%2\$s",
                            ResourceUtils.getString(R.string.wastor_room_announcement),
                        roomClient.roomModel().roomInfo().announcement()
                    )
                )
            }
        }

        // Any exception while building or reporting the log is swallowed, so it does not propagate
        // out of the callback.
        try {
            val joinImJson = JSONObject()
            json.put("joinIm", joinImJson)
            json.put(
                "times",
                SystemClock.elapsedRealtime() - timer.startTime
            )
            json.put("joinSuccess", true)
            json.put("rid", roomId)
            json.put("uid", WastorApplication.instance().uid())
            joinImJson.put(
                "times",
                SystemClock.elapsedRealtime() - startMillis
            )
            joinImJson.put("timeout", false)
            joinImJson.put("errorCode", 0)
            MonitorReporter.reportLog(
                "sdk_login_report",
                json.toString()
            )
        } catch (e: Exception) { }
    }
}
