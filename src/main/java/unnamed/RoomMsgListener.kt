/*
 * Receives room IM pushes as JSON strings, builds MicSlot, MicUserInfo or gift objects from them,
 * and passes the results to the RoomEventDispatcher singleton. Mic list pushes go through
 * shouldProcessSeq, which keeps the highest accepted seq for each message type. They then rebuild
 * the cacheUsers or micUsers map, may wait for placeholder profiles to load, and post the list
 * through client.sendResEvent, where the seq is checked again before dispatch. Timed gifts are
 * kept in effectList with an end time on the elapsedRealtime clock and are filtered against both
 * seat maps on every refresh. The nested MicListRequest runs a blocking Retrofit call on the IO
 * dispatcher, parses the response envelope and records timing and status on the request's
 * RequestRecord tag.
 */
package unnamed

import android.os.SystemClock
import android.util.SparseArray
import android.util.SparseIntArray
import android.util.SparseLongArray

import com.google.gson.reflect.TypeToken
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMMessage
import com.torlarex.wpty.WastorApplication

import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import org.json.JSONArray
import org.json.JSONObject
import com.miller.parties.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * 房间 IM消息监听器
 *
 * 继承自 V2TIMAdvancedMsgListener，负责接收和分发IM消息
 */
class RoomMsgListener(val client: RoomClient) : V2TIMAdvancedMsgListener() {

    // 记录每个消息类型的最后处理序列号，用于一次性seq判断
    private val lastSeqByType = SparseLongArray()

    //麦位
    val cacheUsers: SparseArray<MicSlot> by lazy {
        // Created on first access and keyed by uid. updateMicList refills it from a push:
        // loadMicList uses it as the map being rebuilt, and loadMicListReversed uses it as the map
        // to compare against.
        SparseArray()
    }

    /**
     * Keyed by uid like cacheUsers, with the two roles swapped: loadMicListReversed rebuilds this
     * map, and loadMicList checks departures against it. refreshMagicGifts counts a gift target as
     * seated if its uid is in either map.
     */
    val micUsers: SparseArray<MicSlot> by lazy {
        SparseArray()
    }

    //连送礼物
    val effectList: MutableList<MagicInfo> by lazy {
        // Holds the timed gifts added by onLuckyBagSender. refreshMagicGifts walks this list and
        // removes entries whose endTime has passed.
        mutableListOf()
    }

    /**
     * Holds shared settings and the static hook that the nested update classes use to trigger a
     * gift refresh on a given listener.
     */
    companion object {
        /**
         * Static entry point, so the nested classes can run the private refreshMagicGifts of the
         * listener they hold.
         */
        @JvmStatic
        fun dispatchMagicGiftRefresh(listener: RoomMsgListener) {
            listener.refreshMagicGifts()
        }

        /** 版本号中第一个点之前的主版本号 */
        val sdkVersion = try {
            // Takes the text before the first dot and parses it. For "1.94.54", indexOf gives 1,
            // substring(0, 1) is "1", and the result is 1. Any parsing exception yields 0 instead.
            val sdkVersionStr = "1.94.54"
            val index = sdkVersionStr.indexOf(".")
            val majorVersion = sdkVersionStr.substring(0, index)
            majorVersion.replace(".", "").toInt()
        } catch (e: Exception) {
            0
        }

        /**
         * Upper bound in milliseconds on how long updateMicList waits for placeholder profiles
         * before it goes on. The default is 10000 ms, and only updateThrottle can change it from
         * outside.
         */
        var throttleMs = 10000L
            private set

        /**
         * Replaces the wait for every listener at once, because the value lives in the companion.
         */
        @JvmStatic
        fun updateThrottle(ms: Long) {
            throttleMs = ms
        }

        // 这些消息不参与 seq 去重
        private val filteredTypes = hashSetOf(
            10600,
            11700,
            11800,
            11801,
            11802,
            11804,
            11805,
            11806,
            15002,
            11400,
            11401,
            11300,
            15001,
            10200
        )
    }

    /**
     * Rebuilds the set of live timed gifts whose target uid is seated in cacheUsers or micUsers.
     * Expired entries are dropped, and the result is sent to RoomEventDispatcher.onMagicList.
     */
    private fun refreshMagicGifts() {
        // Runs inside client.sendResEvent, the same context that delivers mic list updates, so the
        // effectList and seat-map reads line up with those updates.
        client.sendResEvent {
            val accessGifts = mutableListOf<MagicInfo>()
            var changed = false
            effectList.run {
                val ite = iterator()
                while (ite.hasNext()) {
                    val cache = ite.next()
                    // The remaining lifetime in ms on the monotonic clock. For example, an endTime
                    // of 50000 read at an elapsedRealtime of 48000 gives 2000, so the gift stays
                    // alive.
                    val delta = cache.endTime - SystemClock.elapsedRealtime()
                    if (delta > 0) {
                        // A target found in cacheUsers is kept as active and skips the micUsers
                        // lookup through continue.
                        var micUserId = cacheUsers.get(cache.user.getUid())
                        if (micUserId != null) {
                            changed = !cache.active
                            cache.active = true
                            accessGifts.add(cache)
                            continue
                        }

                        // Second chance: a target found in micUsers is also kept as active.
                        micUserId = micUsers.get(cache.user.getUid())
                        if (micUserId != null) {
                            changed = !cache.active
                            cache.active = true
                            accessGifts.add(cache)
                            continue
                        }
                        // 未满足麦上条件
                        if (cache.active) {
                            changed = true
                            cache.active = false
                        }
                    } else {
                        if (cache.active) {
                            changed = true
                        }
                        // Removal goes through the iterator, so effectList can shrink while it is
                        // being walked without a ConcurrentModificationException.
                        ite.remove()
                    }
                }
            }
            // The list is dispatched if at least one gift is live on a seat or the changed flag is
            // set. An empty list can be sent, which lets listeners clear gifts that just went
            // inactive or expired.
            if (accessGifts.isNotEmpty() || changed) {
                RoomEventDispatcher.getInstance().onMagicList(accessGifts)
            }
        }
    }

    /**
     * Builds a minimal MicSlot (uid, nick used as display name, avatar and the seat index from
     * "pos") and reports it together with pos and micType. Missing fields fall back to the optInt
     * and optString defaults, 0 and "".
     */
    internal fun onUserEnter(dataStr: String) {
        val json = JSONObject(dataStr)
        val pos = json.optInt("pos")
        val member = MicSlot()
        member.setUid(json.optInt("uid"))
        member.setNick(json.optString("nick"))
        member.setDisplayName(member.getNick())
        member.setInfo(MicSlot.UserExtra())
        member.getInfo().setMicIndex(pos)
        member.getInfo().setAvatar(json.optString("avatar"))
        RoomEventDispatcher.getInstance().onUserAction(member, pos, json.optInt("micType"))
    }

    /**
     * A missing "hasEnergyBall" field is reported as 0.
     */
    internal fun onEnergyBallChanged(resultStr: String) {
        val json = JSONObject(resultStr)
        RoomEventDispatcher.getInstance().onStatusChanged(json.optInt("hasEnergyBall"))
    }

    /**
     * Builds the sender from uid, nick and avatar, and forwards it with the "resource" and
     * "content" strings to onGiftIcon.
     */
    internal fun onResourceMessage(resultStr: String) {
        val json = JSONObject(resultStr)
        val member = MicSlot()
        member.setUid(json.optInt("uid"))
        member.setNick(json.optString("nick"))
        member.setDisplayName(member.getNick())
        member.setInfo(MicSlot.UserExtra())
        member.getInfo().setAvatar(json.optString("avatar"))
        RoomEventDispatcher.getInstance().onGiftIcon(json.optString("resource"), member, json.optString("content"))
    }

    internal fun onSequencedEvent(type: Int, dataStr: String, seq: Long) {
        if (!shouldProcessSeq(type, seq)) return
    }

    /**
     * Reacts only to invites whose "to" uid matches the current user. Invites for anyone else, or
     * pushes that arrive while there is no current user, are dropped without a dispatch.
     */
    internal fun onMicInvite(dataStr: String) {
        val json = JSONObject(dataStr)
        // 检查 to 字段是否是当前用户的 uid
        val currentUserInfo = client.getCurrentUserInfo()
        // "pos" defaults to -1 rather than 0 when it is missing, so a missing seat cannot be read
        // as seat 0.
        if (currentUserInfo != null && currentUserInfo.getUid() == json.optInt("to")) {
            val inviterMember = MicSlot()
            inviterMember.setInfo(MicSlot.UserExtra())
            inviterMember.getInfo().setAvatar(json.optString("fromAvatar"))
            inviterMember.setUid(json.optInt("from"))
            inviterMember.setNick(json.optString("fromNick"))
            inviterMember.setDisplayName(inviterMember.getNick())
            RoomEventDispatcher.getInstance().onCpProgress(
                inviterMember,
                json.optInt("pos", -1),
                json.optInt("micType")
            )
        }
    }

    /**
     * Every departure is dispatched with the raw JSON. The local client also leaves the room when
     * the departing uid is its own.
     */
    internal fun onUserLeft(dataStr: String) {
        val json = JSONObject(dataStr)
        val userId = json.optInt("uid")
        RoomEventDispatcher.getInstance().onIndexedInfo(userId, json)
        // 如果是当前用户离开房间，则退出房间
        if (userId == WastorApplication.getInstance().getCurrentUid()) {
            // Runs after the dispatch, so listeners see the departure before the room is torn
            // down.
            client.leaveRoom()
        }
    }

    internal fun onPrizeNotice(dataStr: String) {
        val json = JSONObject(dataStr)

        val micPrize = LuckyBagMessage().apply { prizeType = json.optInt("prizeType"); bagId = json.optInt("bid") }
        // 剩余秒数换算为毫秒，以客户端收到时间为起点
        val endTime = (json.optInt("surplus", 0) * 1000).toLong()

        // The end time uses the elapsedRealtime clock. For example, "surplus" 30 gives 30000 ms,
        // so the bag ends 30 s after this push was handled, however late it was delivered.
        micPrize.endTimeMillis = SystemClock.elapsedRealtime() + endTime
        micPrize.subType = json.optInt("subType")

        // If "fromUinfo" is missing or does not parse, an empty MicSlot is used as the sender, so
        // the dispatch still happens.
        RoomEventDispatcher.getInstance().onLuckyBag(
            GsonHolder.fromJson(json.optString("fromUinfo"), WastorUserInfo::class.java)?.toRoomUser() ?: MicSlot(),
            micPrize
        )
    }

    private fun onRoomNotice(dataStr: String) {
        val json = JSONObject(dataStr)
        RoomEventDispatcher.getInstance().onRoomNotice(json)
    }

    internal fun onGameUpdate(dataStr: String) {
        val json = JSONObject(dataStr)
        RoomEventDispatcher.getInstance().onRoomStateChange(json)
    }

    /** A coin rebate for a sent gift (push 15001): the room chat's rebate rows (RoomCore.onCoinsRebate). */
    internal fun onGameSettle(dataStr: String) {
        val json = JSONObject(dataStr)
        RoomEventDispatcher.getInstance().onRoomExtraPush(json)
    }

    /** The third rocket push (14003): the rocket's progress row of the room chat (RoomCore.onRocketProgress). */
    internal fun onRedPacket(dataStr: String) {
        val json = JSONObject(dataStr)
        RoomEventDispatcher.getInstance().onPayloadRoomUpdate(json)
    }

    internal fun onLuckyBag(dataStr: String) {
        val json = JSONObject(dataStr)
        RoomEventDispatcher.getInstance().onRoomChange(json)
    }

    internal fun onCountdown(dataStr: String) {
        val json = JSONObject(dataStr)
        RoomEventDispatcher.getInstance().onRoomStatePush(json)
    }

    /**
     * Each entry of "contribute" becomes a MicSlot with only uid and avatar set. A missing array
     * gives an empty list, and the full JSON is forwarded too.
     */
    internal fun onContributeRank(dataStr: String) {
        val json = JSONObject(dataStr)
        val roomContributeRanks: MutableList<MicSlot> = mutableListOf()
        val contributes = json.optJSONArray("contribute")
        contributes?.let { array ->
            for (index in 0 until array.length()) {
                val rankArray = array.optJSONObject(index)
                val contributeInfo = MicSlot()
                contributeInfo.setUid(rankArray.optInt("uid"))
                contributeInfo.setInfo(MicSlot.UserExtra())
                contributeInfo.getInfo().setAvatar(rankArray.optString("avatar"))
                roomContributeRanks.add(contributeInfo)
            }
        }
        RoomEventDispatcher.getInstance().onSenderList(roomContributeRanks, json)
    }

    /**
     * Both team lists are parsed from JSON strings through MicUserTypeToken. A missing field is
     * passed to Gson as an empty string.
     */
    internal fun onRedEnvelope(dataStr: String) {
        val json = JSONObject(dataStr)
        RoomEventDispatcher.getInstance().onTaskUpdate(json.optInt("status"), json.optInt("surplus"),
            GsonHolder.fromJsonType(json.optString("groupRed"), MicUserTypeToken()),
            GsonHolder.fromJsonType(json.optString("groupBlue"), MicUserTypeToken()), json.optString("content"))
    }

    /**
     * This push is dropped if its seq is below the last accepted seq for its type. A null parse of
     * "users" becomes an empty list.
     */
    internal fun onUsersList(type: Int, dataStr: String, seq: Long) {
        if (!shouldProcessSeq(type, seq)) return
        val data = JSONObject(dataStr)
        val watchers = GsonHolder.fromJsonType<List<CharmRankInfo>>(
            data.optString("users"), object : TypeToken<List<CharmRankInfo>>() {}.type
        )
        RoomEventDispatcher.getInstance().onCharmRank(
            watchers ?: emptyList(),
            data.optInt("show"),
            data.optString("currency")
        )
    }

    /**
     * The nick is used as both the display name and the nick. The noble level comes from the
     * snake_case "noble_level" key, and the counts are forwarded as they are.
     */
    internal fun onTopList(resultStr: String) {
        val json = JSONObject(resultStr)
        val userList: MutableList<MicSlot> = mutableListOf()
        val jsonArray = json.optJSONArray("topList")
        jsonArray?.run {
            for (i in 0 until length()) {
                val jsonObject = optJSONObject(i)
                val member = MicSlot()
                member.setUid(jsonObject.optInt("uid"))
                member.setDisplayName(jsonObject.optString("nick"))
                member.setNick(member.getDisplayName())
                member.setInfo(MicSlot.UserExtra())
                member.getInfo().setAvatar(jsonObject.optString("avatar"))
                member.getInfo().setNobleLevel(jsonObject.optInt("noble_level"))
                userList.add(member)
            }
        }
        RoomEventDispatcher.getInstance().onListRange(userList, json.optInt("userCnt"), json.optInt("nobleCount"))
    }

    /**
     * This push goes through the seq check before it is handled. The target user comes from the
     * client's cache where possible.
     */
    internal fun onRoleChanged(type: Int, seq: Long, dataStr: String) {
        if (!shouldProcessSeq(type, seq)) return
        val json = JSONObject(dataStr)
        val opUid = json.optInt("opUid")
        val uid = json.optInt("uid")
        val roleOld = json.optInt("roleOld")
        val roleNew = json.optInt("roleNew")

        // 从缓存中查找完整的用户信息
        val cachedUser = client.getUserInfo(uid)
        // A cached MicSlot is changed in place, so every holder of that instance sees the new
        // role. Otherwise a stand-alone MicSlot uses the uid text as nick and display name.
        val targetUserInfo = if (cachedUser != null) {
            // 使用缓存中的用户信息，只更新新角色
            cachedUser.apply { setRole(roleNew) }
        } else {
            // 缓存中没有，创建新的用户信息对象
            MicSlot().apply {
                setUid(uid)
                setNick(uid.toString())
                setDisplayName(uid.toString())
                setRole(roleNew)
            }
        }

        RoomEventDispatcher.getInstance().onCpChanged(
            opUid,
            targetUserInfo,
            roleOld,
            roleNew
        )
    }

    /**
     * 统一的麦位列表更新方法
     */
    suspend fun updateMicList(
        type: Int,
        seq: Long,
        dataStr: String,
        addToMap: SparseArray<MicSlot>,
        otherMap: SparseArray<MicSlot>,
        notifyFlow: (List<MicUserInfo>) -> Unit
    ) {
        // Rebuilds addToMap from the "micList" push. Users that are not in otherMap lose their
        // seat state, and their old seat indexes are kept for the pair check. A push with an older
        // seq than the last accepted one for this type ends here, with no report.
        if (!shouldProcessSeq(type, seq)) return

        // A push without a "micList" array returns quietly, after the seq has already been
        // recorded by shouldProcessSeq.
        val array = JSONObject(dataStr).optJSONArray("micList") ?: return
        // Maps uid to the seat index the user held before this push, for users that were not in
        // otherMap. Users in neither map read back as -1 later.
        val oldMicUsers = SparseIntArray()
        addToMap.size().run {
            for (idx in 0 until this) {
                val userId = addToMap.keyAt(idx)
                val member = addToMap.valueAt(idx)
                // Users still present in otherMap keep their seat fields. Only users absent from
                // it have their old index recorded and their index, mute, admin mute and reversed
                // flags reset.
                if (otherMap.indexOfKey(userId) < 0)//被手动拔出
                {
                    oldMicUsers.put(userId, member.getInfo()?.getMicIndex() ?: -1)
                    member.getInfo()?.setMicIndex(-1)
                    member.getInfo()?.setMicMute(0)
                    member.getInfo()?.micMuteAdmin = 0
                    member.getInfo()?.reversedMic = 0
                }
            }
            // The map is emptied before it is refilled, so users missing from the new list drop
            // out of it. The MicSlot objects survive in the client cache.
            addToMap.clear()
        }

        // Collects the uids of placeholder users as a comma-separated list for one batched profile
        // request.
        val connectedAnchors = StringBuffer()
        val allMicUsers = mutableListOf<MicUserInfo>()
        val seatReports = JSONArray() // 构建批量稳定性上报数据：每项为 "uid,index,lock"

        // At most 20 entries are read. A list of 25 yields 20 slots, and the rest are ignored.
        val micCount = array.length()
        for (idx in 0 until micCount) {
            // 最多处理20个麦位
            if (idx >= 20) break
            // A slot is added for every index before the JSON object is read. A non-object entry
            // therefore still yields an empty slot, which keeps slot positions aligned with seat
            // indexes.
            val micUserInfo = MicUserInfo(null, 0)
            allMicUsers.add(micUserInfo)
            val microUserJson = array.optJSONObject(idx) ?: continue
            micUserInfo.setLock(microUserJson.optInt("lock"))
            val userId = microUserJson.optInt("uid")
            // 仅当上麦时才上报（uid>0），格式 "uid,index,lock"
            if (userId > 0) {
                // Each seated user is reported as "uid,index,lock". For example, uid 1001 on seat
                // 3 with lock 0 is reported as "1001,3,0".
                seatReports.put("$userId,$idx,${micUserInfo.getLock()}") // 逗号分隔，lock 取服务器值
            }
            // An unknown positive uid gets a placeholder MicSlot, which is cached right away so
            // later pushes and profile updates find the same instance.
            var micUser = client.getUserInfo(userId)
            if (micUser == null && userId > 0) {
                micUser = MicSlot().apply {
                    setInfo(MicSlot.UserExtra())
                    setUid(userId)
                    placeholder = true
                    client.cacheUserInfo(this)
                }
            }
            micUser?.let {
                it.getInfo()?.setMicIndex(idx)
                it.getInfo()?.setMicMute(microUserJson.optInt("mic_mute_op"))
                it.getInfo()?.micMuteAdmin = microUserJson.optInt("mic_mute_op_admin")
                // The reversed flag is 1 only for message type 10300, so the same user object
                // shows which push last placed it.
                it.getInfo()?.reversedMic = if (type == 10300) 1 else 0
                // Both cached and placeholder users are put into the map under their uid.
                addToMap.put(userId, it)
                // Only placeholders, whose profile is not loaded yet, are queued for the batched
                // member-info request.
                if (it.placeholder) {//占位麦位
                    if (connectedAnchors.isNotEmpty()) {
                        connectedAnchors.append(",")
                    }
                    connectedAnchors.append(userId)
                }
            }
            micUserInfo.setUser(micUser)
        }
        // Waits for the first of two events: the member-info request finishing, or throttleMs
        // passing. The isActive checks keep the losing coroutine from resuming the continuation a
        // second time.
        if (connectedAnchors.isNotEmpty()) {
            // 等待占位用户资料拉取完成，或超时后继续
            suspendCancellableCoroutine<Unit> { cont ->
                client.scope.launch {
                    // Both coroutines run on client.scope, so the one that loses the race keeps
                    // running after this function has resumed.
                    client.getRoomMemberInfo(connectedAnchors.toString())
                    if (cont.isActive) {
                        cont.resume(Unit)
                    }
                }
                client.scope.launch {
                    delay(throttleMs)
                    if (cont.isActive) {
                        cont.resume(Unit)
                    }
                }
            }
        }
        // The seq is checked again after the suspension. If a newer push of the same type was
        // accepted while this one waited, the stale list is not sent to listeners or used for
        // pairs.
        if (shouldProcessSeq(type, seq)) {
            notifyFlow(allMicUsers)

            // 相邻两个人尝试震动
            val needVibratePairs = mutableListOf<Pair<Int,Int>>()
            // The pair check needs at least one user with a recorded earlier seat and at least two
            // slots.
            if (oldMicUsers.size() > 0 && allMicUsers.size > 1) {
                val processedIndices = mutableListOf<Int>()
                addToMap.size().run {
                    for (i in 0 until this) {
                        val userId = addToMap.keyAt(i)
                        val microUser = addToMap.valueAt(i)
                        // Walks the rebuilt map. processedIndices stores both seats of a checked
                        // pair, so the same pair is not evaluated from the partner's side too.
                        val index = microUser.getInfo()?.getMicIndex() ?: -1

                        if (index >= 0 && !processedIndices.contains(index)) {
                            processedIndices.add(index)
                            // Despite its name, this value is the partner's uid and is used below
                            // as the key into addToMap.
                            val nextIndex = microUser.getInfo()?.coupleUid ?: 0

                            // Elvis binds tighter than the comparison, so this reads (coupleLevel
                            // ?: 0) >= 1. A partner uid only counts when the level is at least 1.
                            if (nextIndex > 0 && microUser.getInfo()?.coupleLevel ?: 0 >= 1) {
                                // The partner must be seated in this same rebuilt map. A partner
                                // who is off the seats ends the check.
                                val coupleUser = addToMap.get(nextIndex)

                                if (coupleUser != null) {
                                    val coupleIndex = coupleUser.getInfo()?.getMicIndex() ?: 0
                                    processedIndices.add(coupleIndex)

                                    // Users absent from oldMicUsers read back as -1, so they
                                    // always count as having moved.
                                    val oldIndex = oldMicUsers.get(userId, -1)
                                    val oldCoupleIndex = oldMicUsers.get(nextIndex, -1)

                                    // 现在的用户和之前不相同
                                    if (index != oldIndex || coupleIndex != oldCoupleIndex) {
                                        // 每行的麦位数
                                        val nDivision = if (allMicUsers.size % 5 != 0) 4 else 5
                                        // The row width is 5 when the slot count is a multiple of
                                        // 5, otherwise 4. The first and last columns only look
                                        // inward. For example, with 8 slots, seat 3 next to seat 4
                                        // is not a pair, since seat 3 closes its row and 4 is not
                                        // 3 + 4.
                                        val isAdjacent = if(allMicUsers.size%5!=0)
                                            if (index % 4 == 0) coupleIndex == index + 1 else if (index % 4 == 3) coupleIndex == index - 1 else coupleIndex == index + 1 || coupleIndex == index - 1
                                        else
                                            if (index % 5 == 0) coupleIndex == index + 1 else if (index % 5 == 4) coupleIndex == index - 1 else coupleIndex == index + 1 || coupleIndex == index - 1

                                        // 是否左右相邻或者上下相邻
                                        if ( coupleIndex == index + nDivision || coupleIndex == index - nDivision || isAdjacent) {
                                            // Pairs are stored lowest seat first. For example,
                                            // with 10 slots, seats 9 and 4 are one row apart (4 +
                                            // 5), and the pair is stored as (4, 9).
                                            if (index > coupleIndex) {
                                                needVibratePairs.add(Pair(coupleIndex, index))
                                            } else {
                                                needVibratePairs.add(Pair(index, coupleIndex))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Sends one onPlayerStatus call for each pair found, with the seat indexes in
            // ascending order.
            for(pair in needVibratePairs){
                    RoomEventDispatcher.getInstance().onPlayerStatus(pair.first,pair.second)
            }

        }

        // 上报麦位稳定性快照（type + 紧凑明细(uid,index,lock) + seq）
        sendCallbackToJs(type, seatReports.toString(), seq)
    }

    /**
     * Rebuilds cacheUsers, compares against micUsers, and posts a MicListUpdate through
     * client.sendResEvent. That posted step runs the seq check a third time before dispatch.
     */
    suspend fun loadMicList(micType: Int, seq: Long, dataStr: String) {
        updateMicList(micType, seq, dataStr, cacheUsers, micUsers) { micList ->
            client.sendResEvent {
                MicListUpdate(this@RoomMsgListener, micType, seq, micList)()
            }
        }
    }

    /**
     * The same flow with the maps swapped: micUsers is rebuilt and compared against cacheUsers,
     * and the result is posted as an AnchorMicListUpdate.
     */
    suspend fun loadMicListReversed(micType: Int, seq: Long, dataStr: String) {
        updateMicList(micType, seq, dataStr, micUsers, cacheUsers) { micList ->
            client.sendResEvent {
                AnchorMicListUpdate(this@RoomMsgListener, micType, seq, micList)()
            }
        }
    }

    /**
     * Dispatches every received gift. Gifts with giftType 2 and a positive duration are also added
     * to effectList, one entry per target, and a refresh is started.
     */
    fun onLuckyBagSender(jsonData: String) {
        val giftMsg = GsonHolder.fromJson(jsonData, RoomGiftInfo::class.java)
        val dataJson = JSONObject(jsonData)
        val fromUser = GsonHolder.fromJson(dataJson.optString("fromUInfo"), WastorUserInfo::class.java)?.toRoomUser() ?: MicSlot()
        val toUser = GsonHolder.fromJson(dataJson.optString("toUInfo"), WastorUserInfo::class.java)?.toRoomUser() ?: MicSlot()
        giftMsg?.let {
            // A non-blank name from GiftLangManager replaces the name parsed from the JSON.
            val giftName = GiftLangManager.getGiftLangName(it.getGiftId())
            if (giftName != null && !giftName.isBlank()) {
                it.setGiftName(giftName)
            }
            RoomEventDispatcher.getInstance().onGiftReceived(it, fromUser, toUser)

            //幸运礼物
            if (it.giftType == 2 && it.duration > 0) {
                // A single target is used when toUInfo parses to a positive uid. Otherwise the
                // comma-separated "uids" field lists the targets.
                if (toUser.getUid() > 0) {
                    // 指定了目标用户，直接加入
                    val luckyGift = MagicInfo()
                    luckyGift.gift = it
                    luckyGift.fromUser = fromUser
                    luckyGift.user = toUser
                    luckyGift.duration = it.duration.toLong()
                    // duration is in seconds. For example, 5 gives an endTime 5000 ms after now on
                    // the elapsedRealtime clock.
                    luckyGift.endTime = luckyGift.duration * 1000 + SystemClock.elapsedRealtime()
                    effectList.add(luckyGift)
                    // The refresh is launched on client.scope, so this handler returns before the
                    // gift list is rebuilt.
                    client.scope.launch {
                        refreshMagicGifts()
                    }
                } else {
                    // A blank or missing "uids" adds nothing and starts no refresh.
                    val success = it.uids
                    if (success != null && !success.isBlank()) {
                        //多人连送,按逗号分隔的目标逐个加入
                        for (uidStr in success.split(",")) {
                            // Entries that do not convert to a positive id through
                            // StringFormatter.toInt are skipped. For example, "12,,x,34" adds
                            // targets 12 and 34 only.
                            val idFromSendMsg = StringFormatter.toInt(uidStr)
                            if (idFromSendMsg > 0) {
                                val gf = MagicInfo()
                                gf.gift = it
                                gf.fromUser = fromUser
                                val ob = MicSlot()
                                ob.setUid(idFromSendMsg)
                                gf.user = ob
                                gf.duration = it.duration.toLong()
                                gf.endTime = gf.duration * 1000 + SystemClock.elapsedRealtime()
                                effectList.add(gf)
                            }
                        }
                        // One refresh covers all the entries added by the loop.
                        client.scope.launch {
                            refreshMagicGifts()
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up the emoji frame and reports it as a gift-state event with msgType "2". An unknown
     * group or emoji id ends the handler without a dispatch.
     */
    fun onEmojiMessage(data: String) {
        val dataJson = JSONObject(data)
        val emojiId = dataJson.optInt("micEmojiType")
        val actionResult = dataJson.optInt("actionresult")
        // The group id defaults to "0" when the field is absent.
        val emojiInfo = FaceManager.findFrame(dataJson.optString(
            "emojiGroupId",
            "0"
        ), emojiId) ?: return
        // The 0 passed for from is the same value onChatBroadcast passes.
        val from = 0
        // 发消息用户对象
        val fromUser = GsonHolder.fromJson(dataJson.optString("fromUinfo"), WastorUserInfo::class.java)?.toRoomUser() ?: MicSlot()
        // to 用户对象
        val toUser = MicSlot()

        // from to 区分发送者和接收者
        RoomEventDispatcher.getInstance().onGiftState(GsonHolder.toJson(emojiInfo), fromUser, toUser, from, JSONObject().apply {
            this.put("msgType", "2")
            this.put("actionresult", actionResult)
        }
        )

    }

    /**
     * 用户资料更新
     */
    fun onUserInfoUpdate(type: Int, data: String) {
        // Merges a profile push into the cached MicSlot, or caches a new placeholder, then reports
        // the user. A payload that does not parse is ignored.
        val userInfoWrapper = GsonHolder.fromJson(data, WastorUserInfo::class.java)
        userInfoWrapper?.let {
            val memberId = it.uid
            var member = client.getUserInfo(memberId)
            if (member != null) {
                // Copies into the existing instance, so seat maps and gift entries that already
                // hold it see the new profile.
                it.copyTo(member)
            } else {
                // A user that is not in the cache becomes a placeholder MicSlot, cached for later
                // lookups.
                member = it.toRoomUser()
                member.placeholder = true
                client.cacheUserInfo(member)
            }
            RoomEventDispatcher.getInstance().onUserUpdate(member)
        }
    }

    /**
     * Forwards a chat line with its sender and the message type as text. "users" is added to the
     * extra JSON only when the push carries it.
     */
    fun onChatBroadcast(type: Int, data: String) {
        val json = JSONObject(data)
        val toUid = json.optInt("toUid")
        // A positive toUid marks a private message, which is shown only to that user. A toUid of 0
        // or less reaches everyone.
        if (toUid > 0&&WastorApplication.getInstance().getCurrentUid()!=toUid) {//非自己的私聊消息不需要显示
            return
        }
        // 发消息用户对象
        val fromUser = GsonHolder.fromJson(json.optString("fromUinfo"), WastorUserInfo::class.java)?.toRoomUser() ?: MicSlot()
         RoomEventDispatcher.getInstance().onGiftState(json.optString("text")?:"", fromUser, MicSlot(), 0, JSONObject().apply {
            if (json.has("users")) {
                this.put("users", json.optString("users"))
            }
            this.put("msgType", type.toString())
        }
        )
    }

    /**
     * 发送回调数据到JS（监控埋点，不修改原有消息）
     */
    fun sendCallbackToJs(type: Int, data: String, seq: Long) {
        // Any exception while building or reporting the JSON is printed and swallowed, so
        // reporting never breaks mic list handling.
        try {
            val callbackData = JSONObject().apply {
                put("rid", client.roomType)
                // Uses wall-clock time, unlike the gift and prize timers, which use
                // elapsedRealtime.
                put("time", System.currentTimeMillis())
                put("type", type)
                put("data", data)
                put("seq", seq)
            }
            MonitorReporter.reportLog("sdk_call_back", callbackData.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every new IM message is first passed to recvNewMessage, inside client.sendResEvent.
     */
    override fun onRecvNewMessage(msg: V2TIMMessage) {
        client.sendResEvent {
            recvNewMessage(msg, this)
            // Messages without a custom element end here, after recvNewMessage has run.
            val customData = msg.customElem?.data ?: return@sendResEvent
            // The custom bytes are decoded with the platform default charset. Text that is not
            // valid JSON makes JSONObject throw inside the event block.
            val json = JSONObject(String(customData))
            onSequencedEvent(json.optInt("type"), json.optString("data"), json.optLong("seq"))
        }
    }

    /**
     * 检查并处理seq，确保消息的顺序性
     * @param type 消息类型
     * @param seq 消息的序列号
     * @return 如果应该处理该消息返回true，否则返回false
     */
    fun shouldProcessSeq(type: Int, seq: Long): Boolean {
        // 这些消息类型不做 seq 判断，直接放行
        if (filteredTypes.contains(type)) return true

        // A type that has never been seen reads as 0, so the first push of a type is accepted for
        // any seq of 0 or more.
        val last = lastSeqByType.get(type)
        // An equal seq is accepted again, so a repeated push still passes. For example, with last
        // 5, seq 5 and 6 pass and seq 4 is dropped. The stored value only ever rises.
        val shouldProcess = seq >= last
        if (shouldProcess) {
            lastSeqByType.put(type, seq)
        }
        return shouldProcess
    }

    /**
     * 安全地清理seq缓存
     */
    fun clearSeqCache() {
        // After clearing, every type starts again at 0, so the next non-negative seq of any type
        // is accepted.
        runCatching {
            lastSeqByType.clear()
        }.onFailure {
            // 忽略清理错误
        }
    }


    /**
     * Subclass that captures List<CharmRankInfo?> as a runtime generic type for Gson.
     */
    internal class RoomItemTypeToken : TypeToken<List<CharmRankInfo?>?>()

    /**
     * Captures List<MicItem?> for Gson. onRedEnvelope uses it for both team lists.
     */
    internal class MicUserTypeToken : TypeToken<List<MicItem?>?>()

    /**
     * Captures the same List<MicItem?> type as MicUserTypeToken.
     */
    internal class MicUserTypeTokenCopy : TypeToken<List<MicItem?>?>()

    /**
     * Function0 that creates an empty SparseArray<MicSlot>. Calling it as a function goes through
     * newArray.
     */
    internal object MicSparseArrayFactory : Function0<SparseArray<MicSlot>> {
        override fun invoke(): SparseArray<MicSlot> {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return newArray()
        }

        fun newArray(): SparseArray<MicSlot> {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return SparseArray<MicSlot>()
        }
    }

    /**
     * Deferred dispatch step for loadMicList. Despite the parameter names, sequence holds the
     * message type and timestamp holds the seq passed to shouldProcessSeq.
     */
    internal class MicListUpdate(
        private val listener: RoomMsgListener,
        private val sequence: Int,
        private val timestamp: Long,
        private val users: List<MicUserInfo>
    ) {
        /**
         * Users are sent to onMicUsersUpdated and the gift refresh runs only if the seq is still
         * current for that type when this runs.
         */
        operator fun invoke() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Users are pushed to RoomEventDispatcher only when shouldProcessSeq accepts this sequence and
            // timestamp.
            if (listener.shouldProcessSeq(sequence, timestamp)) {
                RoomEventDispatcher.getInstance().onMicUsersUpdated(users)
                dispatchMagicGiftRefresh(listener)
            }
        }
    }

    /**
     * Deferred dispatch step for loadMicListReversed. It follows MicListUpdate, but sends the
     * users to onMicUsersLoaded.
     */
    internal class AnchorMicListUpdate(
        private val listener: RoomMsgListener,
        private val sequence: Int,
        private val timestamp: Long,
        private val users: List<MicUserInfo>
    ) {
        operator fun invoke() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // A newer accepted seq for the same type makes this stale step do nothing.
            if (listener.shouldProcessSeq(sequence, timestamp)) {
                RoomEventDispatcher.getInstance().onMicUsersLoaded(users)
                dispatchMagicGiftRefresh(listener)
            }
        }
    }

    /**
     * Refreshes the gift list right away and again after the gift's delaySeconds, so entries that
     * expire in that time are pruned and the list is reported again.
     */
    internal class RoomGiftDelayLoop(
        private val listener: RoomMsgListener,
        private val gift: RoomGiftInfo
    ) {
        suspend operator fun invoke() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            dispatchMagicGiftRefresh(listener)
            // delaySeconds is converted to ms. For example, 3 waits 3000 ms. The wait is cancelled
            // along with the calling coroutine.
            delay(gift.delaySeconds * 1000L)
            dispatchMagicGiftRefresh(listener)
        }
    }

    /**
     * Behaves the same as RoomGiftDelayLoop.
     */
    internal class RoomGiftDelayLoopCopy(
        private val listener: RoomMsgListener,
        private val gift: RoomGiftInfo
    ) {
        suspend operator fun invoke() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            dispatchMagicGiftRefresh(listener)
            delay(gift.delaySeconds * 1000L)
            dispatchMagicGiftRefresh(listener)
        }
    }

    /**
     * Suspending wrapper that moves the blocking worker onto the IO dispatcher and turns
     * unexpected failures into an ApiResultError.
     */
    internal class MicListRequest(
        private val recordFlag: Boolean,
        private val useEncoding: Boolean,
        private val params: Map<String, Any>
    ) {
        suspend operator fun invoke(): ApiResult<*> {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return try {
                // call.execute inside the worker blocks, so it must not run on the caller's
                // thread.
                withContext(Dispatchers.IO) {
                    MicListRequestWorker(recordFlag, useEncoding, params).invoke()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                AppLog.i("WastorRetrofitClient", e)
                val message = ResourceUtils.getString(R.string.wastor_no_net)
                // Any other throwable becomes code -1 with the no-network string.
                ApiResultError(-1, message)
            }
        }

        /**
         * Runs one POST through the shared API service and returns ApiResultSuccess or
         * ApiResultError. Along the way it fills in the RequestRecord tag attached to the request.
         */
        internal class MicListRequestWorker(
            private val recordFlag: Boolean,
            private val useEncoding: Boolean,
            private val params: Map<String, Any>
        ) {
            operator fun invoke(): ApiResult<*> {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                var request: Request? = null
                return try {
                    val apiService = RetrofitProvider.getApiService()
                    // With useEncoding set, the params go through RequestBodyBuilder.encodeParams
                    // before posting. Otherwise the map is posted as it is.
                    val payload = if (useEncoding) RequestBodyBuilder.encodeParams(params) else params
                    val call = apiService.postRequest(payload)
                    // The request is stored before execute, so the catch block can still find its
                    // RequestRecord tag if execution fails.
                    request = call.request()

                    var record: RequestRecord? = null
                    if (request != null) {
                        // The record is a tag placed on the request elsewhere. When it is absent,
                        // record stays null and every record update below is skipped.
                        record = request.tag(RequestRecord::class.java)
                    }
                    if (record != null) {
                        record.flag = recordFlag
                    }


                    // Synchronous execution, which is why callers run this on Dispatchers.IO.
                    val response = call.execute()
                    val result: ApiResult<*> = if (!response.isSuccessful) {
                        // An HTTP status outside 2xx records the status code and message, and
                        // returns that code with the join-room network error string.
                        val httpException = HttpException(response)
                        if (record != null) {
                            record.httpCode = httpException.code()
                            record.failReason = httpException.message()
                        }
                        val errorMessage = ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                        ApiResultError(httpException.code(), errorMessage)
                    } else {

                        if (record != null) {
                            record.httpCode = response.code()
                        }

                        when {
                            // The branch depends on WastorUserInfo.BatchUserRes's own type, not on the body. If it
                            // is a String, the raw body text is returned, and a missing body gives
                            // an empty string.
                            String::class.java.isAssignableFrom(WastorUserInfo.BatchUserRes::class.java) -> {
                                val body = response.body()
                                val raw = body?.string().orEmpty()
                                ApiResultSuccess(raw as WastorUserInfo.BatchUserRes)
                            }

                            ResponseBody::class.java.isAssignableFrom(WastorUserInfo.BatchUserRes::class.java) -> {
                                val body = response.body()
                                    ?: throw NullPointerException("null cannot be cast to non-null type com.torlarex.wparty.kroom.core.WastorUserInfo.BatchUserRes")
                                ApiResultSuccess(body as WastorUserInfo.BatchUserRes)
                            }

                            else -> {
                                // Starts at -1 so that a body without "response_status" still ends
                                // as an error.
                                var code = -1
                                var errorMessage = ""
                                var payloadData: Any? = null
                                // Reads the {response_status, response_data} envelope
                                response.body().use { responseBody ->
                                    val reader = GsonHolder.gson.newJsonReader(responseBody?.charStream())

                                    // Streams the top-level object one field at a time: status and
                                    // data have their own adapters, and unknown fields are skipped
                                    // so they do not break the read.
                                    reader.beginObject()
                                    while (reader.hasNext()) {
                                        when (reader.nextName()) {
                                            "response_status" -> {
                                                // The ImageResponse adapter supplies the numeric
                                                // code and the error text of the status block.
                                                val statusAdapter = GsonHolder.gson.getAdapter(ImageResponse::class.java)
                                                val status = statusAdapter.read(reader)
                                                if (status != null) {
                                                    code = status.code
                                                    errorMessage = status.error
                                                }
                                            }

                                            "response_data" -> {
                                                // Reads "response_data" through the
                                                // RetryBatchUserTypeToken adapter.
                                                val dataAdapter = GsonHolder.gson.getAdapter(RetryBatchUserTypeToken())
                                                payloadData = dataAdapter.read(reader)
                                            }

                                            else -> {
                                                reader.skipValue()
                                            }
                                        }
                                    }
                                    reader.endObject()
                                }

                                // The server code is recorded whether or not it signals success.
                                if (record != null) {
                                    record.serverCode = code
                                }

                                // Only code 0 counts as success. Any other code, including the
                                // default -1, returns that code with the server's error text.
                                if (code != 0) {
                                    if (record != null) {
                                        record.serverMessage = errorMessage
                                    }
                                    ApiResultError(code, errorMessage)
                                } else if (payloadData == null) {
                                    // A success without "response_data" yields a fresh WastorUserInfo.BatchUserRes
                                    // built by reflection, so the type needs a no-arg constructor.
                                    ApiResultSuccess(WastorUserInfo.BatchUserRes::class.java.newInstance())
                                } else {
                                    ApiResultSuccess(payloadData as WastorUserInfo.BatchUserRes)
                                }
                            }
                        }
                    }

                    // Cost is measured on elapsedRealtime from the record's startAt and is set
                    // only when a record exists.
                    val endTime = SystemClock.elapsedRealtime()
                    val startTime = if (record != null) {
                        record.startAt
                    } else {
                        0L
                    }
                    if (record != null) {
                        record.costTime = endTime - startTime
                    }

                    // Called with the record even when it is null.
                    MonitorReporter.reportNetworkEvent(record)

                    // A toast is posted for HTTP failures, and also when the record's server code
                    // is 34567, even if the HTTP call succeeded.
                    val shouldPostToast = if (record != null) {
                        if (record.serverCode != 34567) {
                            !response.isSuccessful()
                        } else {
                            true
                        }
                    } else {
                        !response.isSuccessful()
                    }

                    if (shouldPostToast) {
                        // The record is handed to the main-thread task inside a Ref.ObjectRef
                        // holder together with the response.
                        val toastTask = RetryJoinErrorToastRunnable(response, Ref.ObjectRef<RequestRecord?>().apply { element = record })
                        MainThreadPoster.postOnMain(toastTask)
                    }

                    result
                } catch (e: Throwable) {
                    AppLog.i("WastorRetrofitClient", e)

                    // Looks the record up again from the request saved before the failure. A
                    // failure inside getApiService or postRequest leaves request null, so nothing
                    // is recorded.
                    val record = request?.tag(RequestRecord::class.java)
                    if (record != null) {
                        record.failReason = e.message
                        record.serverCode = -1
                    }

                    // Timing, reporting and the no-network toast happen only when a record exists.
                    if (record != null) {
                        val endTime = SystemClock.elapsedRealtime()
                        record.costTime = endTime - record.startAt
                        MonitorReporter.reportNetworkEvent(record)

                        val task = RetryNoNetToastRunnable(record)
                        MainThreadPoster.postOnMain(task)
                    }

                    // Every failure path ends with code -1 and the no-network string, the same
                    // result MicListRequest returns.
                    val message = ResourceUtils.getString(R.string.wastor_no_net)
                    ApiResultError(-1, message)
                }
            }
        }
    }
}
