/*
 * Joins a room in two phases. First an HTTP join through roomPostDispatcher fills roomClient's
 * event bus, API credentials, cached user and group id. Then the IM group is joined through
 * V2TIMManager. The HTTP phase runs only while roomClient has no group id, so a client that
 * already holds one goes straight to the IM join. HTTP failures reach RoomEventDispatcher on the
 * main thread as count updates. Both phases write their timing and error code into one shared
 * JSONObject, which is reported once as "sdk_login_report".
 */
package unnamed

import android.os.SystemClock
import com.miller.parties.R
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import miller.MillerParty
import org.json.JSONObject

suspend fun joinRoomContinuation(
    scope: CoroutineScope,
    roomId: Int,
    roomClient: RoomClient,
    mode: Int,
    extra: String?,
) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // Only a roomId equal to the client's room type goes on; any other returns without a report or
    // event.
    if (roomId != roomClient.roomType) {
        return
    }
    // Mode 1 does no network work at all; it only posts count code 502 for the room on the main
    // thread.
    if (mode == 1) {
        MainThreadPoster.postOnMain {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            RoomEventDispatcher.getInstance().onCountUpdate(roomId, 502, "")
        }
        return
    }
    // Start time for both phases; the IM callbacks also measure from here, so their joinIm times
    // include the HTTP phase.
    var requestStartMs = SystemClock.elapsedRealtime()
    // Shared log: the HTTP failure path or one of the IM callbacks adds its entries and reports
    // it.
    val logData = JSONObject()
    // With no logged-in IM user, the user signature is fetched before any join is attempted.
    if (StringUtils.isEmpty(V2TIMManager.getInstance().loginUser)) {
        ImManager.getInstance().fetchUserSig()
    }
    // Starts true so that a client that already has a group id skips the HTTP join and still
    // reaches the IM join.
    var joinOk = true
    if (roomClient.currentGroupId.isNullOrEmpty()) {
        val body = ParamsBuilder.buildJoinRoomParams(roomId, extra)
        val result: ApiResult<RoomJoinResponse> = roomPostDispatcher(true, body)
        var errorCode = 0
        when (result) {
            is ApiResult.Success -> {
                val data = result.data
                roomClient.eventBus.setPropers(data.roomInfo)
                roomClient.eventBus.setRoomId(roomId)
                roomClient.eventBus.setCollect(data.collect)
                // The backend timeout is in seconds; e.g. 30 becomes 30000 ms, and zero or a
                // negative value falls back to 60000 ms.
                val backendTimeoutMs =
                    if (data.timeoutSeconds <= 0L) 60000L else (data.timeoutSeconds * 1000)
                roomClient.timeoutMillis = backendTimeoutMs
                val welcomeText = data.welcomeText
                if (welcomeText != null && !welcomeText.isBlank()) {
                    val welcomeMessage = StringUtils.format(
                        ResourceUtils.getString(R.string.wastor_sys_msg),
                        data.welcomeText
                    )
                    RoomEventDispatcher.getInstance().onMessageText(welcomeMessage)
                }
                // A missing token, app id or channel key is stored as an empty string rather than
                // null.
                roomClient.api.setToken(data.token ?: "")
                roomClient.api.setAppId(data.appId ?: "")
                roomClient.api.setChannelKey(data.channelKey ?: "")
                val user = data.user
                if (user != null) {
                    val userInfo = user.toRoomUser()
                    // The cached user's role comes from the response's identity field, not from
                    // the user object.
                    userInfo.role = data.identity
                    roomClient.cacheUserInfo(userInfo)
                    roomClient.userInfoProvider = user.copy()
                }
                // This group id gates the IM join below; if the response carries a null or blank
                // id, the IM join is skipped without a report.
                roomClient.currentGroupId = data.groupId
                joinOk = true
            }
            is ApiResult.Error -> {
                errorCode = result.code
                EventTracker.EventTrackerBuilder("app_enterRoom_fail").build().send()
                MainThreadPoster.postOnMain {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    RoomEventDispatcher.getInstance().onCountUpdate(
                        roomId, when (result.code) {
                            30000 -> 513
                            34567 -> 0
                            else -> 408
                        }, result.message
                    )
                }
                joinOk = false
            }
        }
        // The http entry records elapsed ms, a timeout flag for more than 10000 ms, and the
        // backend error code (0 on success).
        try {
            JSONObject().apply {
                logData.put("http", this)
                val cost = SystemClock.elapsedRealtime() - requestStartMs
                this.put("times", cost)
                this.put(
                    "timeout", cost > 10000L
                )
                this.put("errorCode", errorCode)
            }

            // On failure the report is sent at once with a placeholder joinIm entry (times 0,
            // errorCode -1); on success it waits for the IM callback instead.
            if (!joinOk) {
                JSONObject().apply {
                    logData.put("joinIm", this)
                    this.put("times", 0)
                    this.put("timeout", false)
                    this.put("errorCode", -1)
                }
                logData.put("times", SystemClock.elapsedRealtime() - requestStartMs)
                logData.put("joinSuccess", false)
                logData.put("rid", roomId)
                logData.put("uid", WastorApplication.getInstance().getUid())
                MonitorReporter.reportLog("sdk_login_report", logData.toString())
            }
        } catch (e: Exception) {
        }
    }

    // Join the room's IM group
    if (joinOk && scope.isActive) {
        // The IM join runs only if the HTTP phase succeeded (or was skipped) and the caller's
        // scope is still active.
        if (!roomClient.currentGroupId.isNullOrBlank()) {
            val timingMs = SystemClock.elapsedRealtime()
            // Listeners are registered before the join call is made.
            roomClient.registerListeners()
            val callback = object : V2TIMCallback {
                override fun onError(code: Int, desc: String) {
                    val endMs = SystemClock.elapsedRealtime()
                    val times = endMs - requestStartMs
                    val duration = endMs - requestStartMs
                    val timeout = times > 10000L

                    JSONObject().apply {
                        logData.put("joinIm", this)
                        this.put("times", duration)
                        this.put(
                            "timeout", timeout
                        )
                        this.put("errorCode", code)
                    }
                    // The top-level times counts only from the start of the IM join, unlike the
                    // joinIm entry, which counts from the HTTP start.
                    logData.put(
                        "times", SystemClock.elapsedRealtime() - timingMs
                    )
                    logData.put("joinSuccess", false)
                    logData.put("rid", roomId)
                    logData.put("uid", WastorApplication.getInstance().getUid())
                    MonitorReporter.reportLog(
                        "sdk_login_report", logData.toString()
                    )
                }

                override fun onSuccess() {
                    val endMs = SystemClock.elapsedRealtime()
                    // isJoined is set only here, in the success callback; an IM join error leaves
                    // it unchanged.
                    roomClient.isJoined = true
                    // The group's attributes (room info with the room's name, owner, status, game) as the group holds them
                    // at the join, then the join's success, which reads them (JoinGroupCallback's order).
                    roomClient.scope.launch {
                        // Runs in the client's own scope; it waits for the group-joined signal and
                        // then sends an empty indexed-extra event for the room.
                        roomClient.awaitGroupJoined()
                        RoomEventDispatcher.getInstance().onIndexedExtra(roomId, JSONObject())
                    }

                    JSONObject().apply {
                        logData.put("joinIm", this)
                        this.put("times", endMs - requestStartMs)
                        this.put(
                            "timeout", endMs - requestStartMs > 10000L
                        )
                        this.put("errorCode", 0)
                    }
                    logData.put(
                        "times", SystemClock.elapsedRealtime() - timingMs
                    )
                    logData.put("joinSuccess", true)
                    logData.put("rid", roomId)
                    logData.put("uid", WastorApplication.getInstance().getUid())
                    MonitorReporter.reportLog(
                        "sdk_login_report", logData.toString()
                    )
                }
            }
            // The group is joined with an empty message; the outcome arrives only through the
            // callback above.
            V2TIMManager.getInstance()
                .joinGroup(
                    roomClient.currentGroupId,
                    "",
                    callback
                )
        }
    }
}
