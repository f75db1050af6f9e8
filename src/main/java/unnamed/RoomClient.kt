/*
 * RoomClient ties one room session to the IM SDK. registerListeners attaches the SDK, group and
 * message listeners, and quitRoomWithCallback removes them and quits currentGroupId. Most public
 * methods only launch a coroutine on a main-thread scope that runs a request helper with this
 * client. Events that must keep their order go through sendResEvent into an unlimited channel,
 * which a loop started in init drains one action at a time. The client also keeps an LRU cache of
 * MicSlot entries by user id, and a job that queues an exit event if the connection stays in the
 * connecting state for 3 seconds while joined.
 */
package unnamed

import android.util.LruCache
import com.google.gson.reflect.TypeToken
import com.tencent.imsdk.v2.V2TIMGroupListener
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSDKListener
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import miller.MillerParty

/**
 * roomType is passed into every ParamsBuilder call below, so song and member requests are tied to
 * this room's type.
 */
class RoomClient(val roomType: Int) {
    /**
     * Non-null from the moment scheduleTimeoutExit starts a job until cancelTimeoutJob clears it.
     * While it is non-null, no second timeout can be scheduled.
     */
    var timeoutJob: Job? = null
    /**
     * MainScope runs launched blocks on the main dispatcher under a SupervisorJob, so one failing
     * child does not cancel the others. After leaveRoom cancels it, later launches never run.
     */
    val scope: CoroutineScope by lazy { MainScope() }
    val api: RoomApi by lazy { RoomApi() }

    /**
     * UNLIMITED capacity means send never suspends, so the coroutine that sendResEvent launches
     * finishes at once and the queue never pushes back on callers.
     */
    private val actionFlow = Channel<suspend CoroutineScope.() -> Unit>(Channel.UNLIMITED)
    /**
     * Holds at most MAX_CACHE_SIZE entries. Each counts as one, and the least recently used entry
     * is evicted first.
     */
    private val userCache = LruCache<Int, MicSlot>(MAX_CACHE_SIZE)
    /**
     * An empty value means no group. isCurrentGroup and onGroupAttributeChanged then match
     * nothing, even an empty incoming id.
     */
    var currentGroupId: String = ""
    /**
     * Cleared on quit, dismiss and recycle. onConnecting reads it to decide whether a dropped
     * connection should lead to a timeout exit.
     */
    var isJoined = false
    val eventBus = RoomInfo().apply { setPropers(RoomInfo.RoomProperties()) }
    var userInfoProvider: WastorUserInfo? = null

    fun getUserCache() = userCache
    var timeoutMillis = 60L * 1000L


    /**
     * Reacts to the IM connection state: connecting arms the timeout exit and success disarms it.
     */
    private val sdkListener = object : V2TIMSDKListener() {
        override fun onConnectFailed(code: Int, error: String?) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            super.onConnectFailed(code, error)
            AppLog.info(TAG, "onConnectFailed code=$code, error=$error")
        }

        override fun onConnectSuccess() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            super.onConnectSuccess()
            // A reconnect within the 3-second window cancels the pending exit, so a short network
            // drop does not leave the room.
            cancelTimeoutJob()
            AppLog.info(TAG, "onConnectSuccess")
        }

        override fun onConnecting() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            super.onConnecting()
            // Only a joined client arms the timeout. Connecting before a join, or after quitting,
            // schedules nothing.
            if (isJoined) {
                scheduleTimeoutExit()
            }
            AppLog.info(TAG, "onConnecting")
        }

    }

    /**
     * Every callback here acts only on events for currentGroupId, except the member-leave removal
     * at the end of onMemberLeave.
     */
    private val groupListener = object : V2TIMGroupListener() {
        override fun onGroupAttributeChanged(groupID: String, groupAttributeMap: Map<String, String>) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // The empty check stops an empty groupID from matching when no group is set.
            if (!StringFormatter.isEmpty(currentGroupId) && currentGroupId == groupID) {
                AppLog.info(TAG, "onGroupAttributeChanged: ${GsonHolder.toJson(groupAttributeMap)}")
                syncGroupAttributes(groupAttributeMap, JoinedCheckLambda(this@RoomClient))
            }
        }

        override fun onGroupDismissed(groupID: String?, opUser: V2TIMGroupMemberInfo?) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            super.onGroupDismissed(groupID, opUser)
            // A null groupID never equals the String currentGroupId, so null events are ignored.
            if (currentGroupId == groupID) {
                isJoined = false
                // Dismiss and recycle go through the ordered event queue, while kick and leave
                // below are launched directly and may run out of order with queued events.
                sendResEvent { groupDismissed(this@RoomClient) }
            }
        }

        override fun onGroupRecycled(groupID: String?, opUser: V2TIMGroupMemberInfo?) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            super.onGroupRecycled(groupID, opUser)
            if (currentGroupId == groupID) {
                isJoined = false
                sendResEvent { groupRecycled(this@RoomClient) }
            }
        }

        override fun onMemberKicked(groupID: String?, opUser: V2TIMGroupMemberInfo?, memberList: List<V2TIMGroupMemberInfo>?) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            super.onMemberKicked(groupID, opUser, memberList)
            if (currentGroupId == groupID) {
                scope.launch { memberKicked(this@RoomClient, memberList) }
            }
        }

        override fun onMemberLeave(groupID: String?, member: V2TIMGroupMemberInfo?) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            super.onMemberLeave(groupID, member)
            if (currentGroupId == groupID) {
                scope.launch { memberLeave(this@RoomClient, member) }
            }
            // This sits outside the if, so it is queued for a leave in any group, not just the
            // current one.
            sendResEvent { memberLeaveRemove(member) }
        }
    }
    
    val messageListener = RoomMsgListener(this)

    /**
     * The listeners are removed first, so no further room callbacks arrive during the quit.
     * isJoined is cleared before quitGroup, so a later onConnecting cannot arm a timeout for a
     * room being left.
     */
    fun quitRoomWithCallback(callback: (Boolean) -> Unit) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        V2TIMManager.getInstance().removeIMSDKListener(sdkListener)
        V2TIMManager.getInstance().removeGroupListener(groupListener)
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(messageListener)
        isJoined = false
        messageListener.clearSeqCache()
        V2TIMManager.getInstance().quitGroup(currentGroupId, WastorRoomClient.QuitGroupCallback(callback))
    }

    /**
     * Must run before the room's events are needed. Nothing here guards against adding the same
     * listeners twice.
     */
    fun registerListeners() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        V2TIMManager.getInstance().addIMSDKListener(sdkListener)
        V2TIMManager.getInstance().addGroupListener(groupListener)
        V2TIMManager.getMessageManager().addAdvancedMsgListener(messageListener)
    }

    /**
     * The text goes as UTF-8 bytes in the data, and messageType is inserted unquoted into the
     * description JSON. For example, messageType "5" gives {"type":5}, so the string must itself
     * be a valid JSON value.
     */
    fun sendCustomMessage(messageText: String, messageType: String, targetId: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        var customMessage = V2TIMManager.getMessageManager()
                .createCustomMessage(messageText.toByteArray(Charsets.UTF_8), "{\"type\":$messageType}", null);
        customMessage.isExcludedFromUnreadCount = true;
        // A positive targetId turns the group message into one addressed to that single member.
        // Zero or a negative value sends it to the whole group.
        val userId = if (targetId > 0) targetId.toString() else null
        // The online-only flag is set, and the message was excluded from the unread count above.
        V2TIMManager.getMessageManager().sendMessage(customMessage, userId, currentGroupId, 2, true, null, SendTextCallback());
    }

    private fun syncRoomState() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        scope.launch { heartbeatCoroutine() }
    }

    private fun cancelTimeoutJob(){
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Cancelling the job before nulling it means a pending 3-second delay never reaches
        // sendResEvent.
        timeoutJob?.cancel()
        timeoutJob = null
    }

    // 拉取群属性并同步，出错时返回 true
    suspend fun awaitGroupJoined(): Boolean = suspendCancellableCoroutine { cont ->
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // GroupAttributesWaiter receives the same continuation. Because several paths can resume
        // it, each resume must tolerate an already finished continuation.
        scope.launch(block = GroupAttributesWaiter(cont))
        V2TIMManager.getGroupManager().getGroupAttributes(currentGroupId, null, object : V2TIMValueCallback<Map<String, String>> {
            override fun onSuccess(map: Map<String, String>?) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                AppLog.info(TAG, "getGroupAttributes map=${GsonHolder.toJson(map)}")
                // A null map resumes nothing here and leaves resumption to the other holders of
                // cont.
                if (map != null) {
                    syncGroupAttributes(map, ResumeOrSendCallback(cont, this@RoomClient))
                }
            }

            override fun onError(code: Int, msg: String?) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                AppLog.info(TAG, "getGroupAttributes code:$code, msg:$msg")
                // If another path has already resumed cont, a second resume throws
                // IllegalStateException. The isActive checks and the catch keep that from escaping
                // the SDK callback.
                if (cont.isActive) {
                    try {
                        if (cont.isActive) {
                            cont.resume(true)
                        }
                    } catch (e: Throwable) {
                        AppLog.error("safeResume", "safeResume", e)
                    }
                }
            }
        })
    }

    // 连接中时 3 秒后发送超时退出事件
    private fun scheduleTimeoutExit() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Repeated onConnecting calls keep the first deadline instead of restarting it. The job is
        // not nulled when it finishes, so no new timeout is armed until cancelTimeoutJob runs.
        if (timeoutJob == null) {
            timeoutJob = scope.launch {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                delay(3000)
                // The exit runs through the ordered queue, after any events queued before it.
                sendResEvent { this@RoomClient.exitByTimeOutCoroutine() }
            }
        }
    }


    fun syncGroupAttributes(attributes: Map<String, String>, callback: (Boolean) -> Unit) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The attribute map and callback are handed to GroupAttributesContinuation, which runs on
        // the scope, so this returns before the sync finishes.
        scope.launch { GroupAttributesContinuation(attributes, callback, this@RoomClient)(this) }
    }

    fun updateScore(messageType: Int, targetId: Int, score: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        scope.launch { InviteJoinMicTask(this@RoomClient, messageType, targetId, score).run() }
    }

    fun isCurrentGroup(id: String): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // A blank current id matches nothing, so the check is false for every id before a group is
        // set.
        return !currentGroupId.isBlank() && currentGroupId == id
    }


    fun sendRoomStatus(endTime: Int, userId: Int, roomId: Int, isRed: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        scope.launch { JoinMicCoroutine(this@RoomClient, userId, roomId, isRed, endTime)() }
    }

    fun sendUserAction(targetId: Int, paramId: Int, messageType: String?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        scope.launch { joinRoomContinuation(this, paramId, this@RoomClient, targetId, messageType) }
    }

    fun sendMessageById(messageId: String?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        scope.launch { joinRoomRequest(this@RoomClient, messageId) }
    }

    fun changeRoomMode(type: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        scope.launch { kickUser(this@RoomClient, type) }
    }

    fun leaveRoom() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The quit result is ignored, and the listeners are detached synchronously before the
        // scope is cancelled.
        quitRoomWithCallback { }
        // Cancelling stops the event loop in init, any pending timeout and all launched requests.
        // Later calls to the launch-based methods do nothing, so the client cannot be reused.
        scope.cancel()
    }

    fun updateGameState(messageType: Int, targetId: Int, paramId: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        scope.launch { LockMicCoroutine(this@RoomClient, messageType, targetId, paramId).run() }
    }

    fun updateRound(targetId: Int, messageType: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        scope.launch { MuteCoroutine(this@RoomClient, targetId, messageType).run() }
    }

    fun resetRoom() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        scope.launch { notifyUpdateUInfoCoroutine() }
    }

    /**
     * 缓存用户信息
     */
    fun cacheUserInfo(userInfo: MicSlot) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Every entry stored through this method has a non-null extra, so readers of cached
        // entries get an Extra object. An entry with the same userId is replaced.
        if (userInfo.extra == null) {
            userInfo.extra = MicSlot.Extra()
        }
        userCache.put(userInfo.userId, userInfo)
    }

    fun updateMemberRole(type: Int, userId: Int, messageId: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        scope.launch { quitMicReq(userId, messageId, type) }
    }

    fun notifyUsers(
        uids: String,
        action: Int,
        status: Int,
        rocketId: Int,
        giftId: Int,
        amount: Int,
        comboCount: Int,
        totalPrice: Int,
        giftInfo: Map<String, Any>?
    ) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        scope.launch { SendGiftContinuation(
            this@RoomClient,
            uids,
            action,
            status,
            rocketId,
            giftId,
            amount,
            comboCount,
            giftInfo,
            totalPrice
        )(this) }
    }

    fun clearRoomState() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        scope.launch { sendLuckyNumRequest(this@RoomClient) }
    }

    /**
     * Returns at once. The action runs later on the loop in init, only after every earlier queued
     * action has finished, so a long-suspending action delays all later ones.
     */
    fun sendResEvent(action: suspend CoroutineScope.() -> Unit) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        scope.launch{
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            actionFlow.send(action)
        }

    }

    fun sendGroupMessage(msgId: Int, txt: String, msgType: String, groupUserInfos: List<UserInfo>?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        scope.launch { sendText(msgType, txt, this@RoomClient, msgId, groupUserInfos) }
    }

    fun updateCurrency(innerReactionCount: Int, paramId: Int, currency: String) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        scope.launch { SetRoomCharmConfigSend(this@RoomClient, innerReactionCount, paramId, currency).internalSend() }
    }

    fun refreshPlayerCount(userId: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        scope.launch { with(WastorRoomClient()) { SetTextConfigCall(this@RoomClient, userId) } }
    }


    fun startGame() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        scope.launch { StartCallFansCoroutine(this@RoomClient).run() }
    }

    fun updateTeams(gameType: Int, groupRed: String, groupBlue: String, codeType: String?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        scope.launch { timingPkGroupReq(gameType, groupRed, groupBlue, codeType.orEmpty()) }
    }

    fun stopGame() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        scope.launch { stopTimingPkGroupCall(this@RoomClient) }
    }

    fun updateTimer(newPassword: Int, userId: Int, isMute: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        scope.launch { SwitchGameContinuation(this@RoomClient, newPassword, userId, isMute)() }
    }

    fun updatePlayerState(muteAll: Int, isMute: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        scope.launch { SwitchPosTask(this@RoomClient, muteAll, isMute).run() }
    }

    fun sendReaction(messageId: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        scope.launch { addAdminRoleContinuation(this, this@RoomClient, messageId) }
    }

    fun sendRoomEvent(seat: Int, length: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        scope.launch { blockadeRequest(this, this@RoomClient, seat, length) }
    }

    fun requestRoomInfo() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        scope.launch { CancelCallFansSend(this@RoomClient).internalSend() }
    }

    fun requestUserInfo(targetId:Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        scope.launch { DelAnimCoroutine(this@RoomClient, targetId).run() }
    }

    fun notifyResult(targetId: Int, action: Int,  paramId:Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        scope.launch { DisableMicCoroutine(this@RoomClient, targetId, action, paramId).run() }
    }

    fun orderSong(musicId: Int, name: String, extra: String) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The request result goes to takeSongQueue, which updates the KTV queue only when the
        // answer carries a list.
        scope.launch { takeSongQueue(postRoomRequest(true, ParamsBuilder.orderSongParams(roomType, musicId, name, extra))) }
    }

    fun sendSongCommand(action: String, userId: Int, seq: Int, data: Any) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        scope.launch { takeSongQueue(postRoomRequest(true, ParamsBuilder.songParams(action, roomType, userId, seq, data))) }
    }

    /** The room's song queue ("list") that a song command's answer carries goes to the KTV mode. */
    private fun takeSongQueue(result: ApiResult<*>?) {
        // A failed result, non-map data or a missing "list" key each return without changing
        // anything. For example, data {"list":[…]} yields that array.
        val list = ((result as? ApiResult.Success<*>)?.data as? Map<*, *>)?.get("list") ?: return
        // The list arrives as generic maps, so it is serialised back to JSON and parsed again to
        // get typed MusicSegment objects.
        val songs: List<MusicSegment> = GsonHolder.gson.fromJson(GsonHolder.toJson(list), object : TypeToken<List<MusicSegment>>() {}.type)
        (RoomCore.getInstance().getMode() as? SingPlaybackController)?.setItems(songs)
    }

    fun requestRoomSnapshot() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        scope.launch { getDynamicKeyCall(this@RoomClient) }
    }

    /**
     * Goes through getUserInfo with the logged-in id, so a cache miss can still be filled from
     * userInfoProvider.
     */
    fun getCurrentUserInfo(): MicSlot? = getUserInfo(WastorApplication.instance.userId)

    // 拉取占位用户的资料：已缓存的就地更新，其余加入缓存
    suspend fun getRoomMemberInfo(uids: String) {
        // The request results are checked type by type; a failed result or an unexpected body type
        // updates nothing.
        val result = RoomMsgListener.MicListRequest(true, true, ParamsBuilder.build(roomType, uids))()
        (result as? ApiResult.Success<*>)?.let { success ->
            (success.data as? WastorUserInfo.BatchUserRes)?.list?.forEach { info ->
                val cached = userCache.get(info.uid)
                // Cached entries are updated in place, so anyone holding that MicSlot sees the new
                // data. New users pass through cacheUserInfo and get an Extra.
                if (cached != null) info.copyTo(cached) else cacheUserInfo(info.toRoomUser())
            }
        }
    }

    // 缓存中没有当前登录用户时，从 userInfoProvider 取并缓存
    fun getUserInfo(userId: Int): MicSlot? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        var micSlot = userCache.get(userId)
        // Only the logged-in user has a fallback. For example, with user 42 logged in and not
        // cached, getUserInfo(42) builds and caches a slot from userInfoProvider, while
        // getUserInfo(7) returns null.
        if (micSlot == null) {
            val uid = WastorApplication.instance.userId
            if (userId == uid && userInfoProvider != null) {
                micSlot = userInfoProvider!!.toRoomUser()
                // toRoomUser may return null, and then nothing is cached and null is returned.
                if (micSlot != null) {
                    cacheUserInfo(micSlot)
                }
            }
        }

        return micSlot
    }

    init {
        // 按顺序执行 sendResEvent 投递的事件
        scope.launch {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // When the scope is cancelled, receive throws CancellationException, which the catch
            // logs. isActive is then false, so the loop ends.
            while (isActive) {
                try {
                    val action = actionFlow.receive()
                    action.invoke(this)
                } catch (e: Exception) {
                    AppLog.error(TAG, "sendEvent", e)
                }
            }
        }
    }


    companion object {
        /**
         * This log tag is shared by every AppLog call in the class.
         */
        val TAG = "WastorRoomClient"
        /**
         * This is an entry count, because LruCache counts each entry as one unless sizeOf is
         * overridden.
         */
        private val MAX_CACHE_SIZE = 200

    }
}
