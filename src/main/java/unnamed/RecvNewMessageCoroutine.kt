/*
 * Handles one received IM group message by walking its chain of custom elements and sending each
 * one to a room handler, chosen by the integer type in the element's JSON description. Each
 * element is first filtered by group: elements outside the IM manager's current group pass only
 * when they target this client's room, and group-custom types in the current group stop handling.
 * Types from 10000 on read a sequence number from the extension, are skipped when shouldProcessSeq
 * rejects it, and late arrivals are reported to MonitorReporter. Payloads are decoded as UTF-8 and
 * passed on raw or as a JSONObject to listener methods or RoomEventDispatcher.
 */
package unnamed

import com.tencent.imsdk.v2.V2TIMCustomElem
import com.tencent.imsdk.v2.V2TIMMessage
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import org.json.JSONObject

/** The IM manager that tells the current room group and its region-group custom types apart. */
private val RoomMsgListener.imManager: ImManager
    get() = ImManager.getInstance()

/** The room event hub that every room message reaches the room through. */
private val RoomMsgListener.eventDispatcher: RoomEventDispatcher
    get() = RoomEventDispatcher.getInstance()

/**
 * Runs on the caller's coroutine, and scope is used only for the cancellation check. A plain
 * return in the filters ends the whole message, while a rejected sequence skips only the current
 * element.
 */
internal suspend fun RoomMsgListener.recvNewMessage(
    message: V2TIMMessage,
    scope: CoroutineScope
) {
    try {
        // Starts at the message's first custom element. When the message has none, this is null:
        // the block below returns at once and the loop then breaks, so nothing is dispatched.
        var e: V2TIMCustomElem? = message.customElem
        while (true) {
            // Checked before each element. The CancellationException thrown here is rethrown by
            // the catch at the end of the function, so the rest of the message is not handled.
            scope.ensureActive()
            // The block is labelled so that return@processElem skips only the current element and
            // still reaches the advance to the next element at the bottom of the loop. A bare
            // return inside it leaves recvNewMessage entirely.
            run processElem@{
                val customElem = e ?: return@processElem
                // A description that is not a JSON object throws here. The catch at the end of the
                // function takes it, so no later element of the message is handled either.
                val jsonObject = JSONObject(customElem.description)
                // A missing type reads as -1. No case matches -1, so such an element reaches only
                // the logging else branch.
                val type = jsonObject.optInt("type", -1)
                val isCurrent = imManager.isCurrentGroup(message.groupID)
                if (!isCurrent) {
                    // Elements from sender "9999" outside the current group are matched by the
                    // room id in their payload. For example, rid 5 with client.roomType 5 passes,
                    // and rid 6 ends the message. A missing rid reads as 0.
                    if ("9999" == message.sender) {
                        val rid = jsonObject.optInt("rid")
                        if (client.roomType != rid) return
                    } else {
                        // A null groupID is checked as the empty string. A client that does not
                        // claim the group ends the whole message here, not just this element.
                        if (!client.isCurrentGroup(message.groupID ?: ""))
                            return
                    }
                }
                if (isCurrent) {
                    // In the current group, types the IM manager reports as group custom types end
                    // the message here, before any sequence check or dispatch.
                    if (imManager.isGroupCustomType(type)) return
                }
                // Stays 0 for types below 10000, and also when the extension or its Seq is missing
                // or unreadable. A zero value bypasses the sequence filter below.
                var seq: Long = 0
                // Types from 10000 on carry a send timestamp and a sequence number in the extension
                if (type >= 10000) {
                    val json = try {
                        // A null or non-JSON extension is caught and gives null, which leaves seq
                        // at 0 instead of failing the element.
                        JSONObject(customElem.extension.toString(Charsets.UTF_8))
                    } catch (ex: Exception) {
                        null
                    }
                    if (json != null) {
                        // The timing report has its own try, so a failure while building or
                        // sending it is logged and Seq is still read. A missing Seq reads as 0.
                        seq = try {
                            try {
                                // A missing MsgTimeStamp reads as 0, which makes the lag the full
                                // current epoch time in milliseconds. Example: sent at 1000 and
                                // received at 4500 gives a lag of 3500, reported only if it
                                // exceeds throttleMs (roomImReportTimeout). A sender clock ahead of this one gives a
                                // negative lag, which is never reported.
                                val msgTimeStamp = json.optLong("MsgTimeStamp")
                                val t = System.currentTimeMillis()
                                val lag = t - msgTimeStamp
                                if (lag > RoomMsgListener.throttleMs) {
                                    // The report carries the message type, this client's room
                                    // type, the user id, both timestamps and the lag in
                                    // milliseconds under "times".
                                    val report = JSONObject()
                                    report.put("type", type)
                                    report.put("rid", client.roomType)
                                    report.put("uid", WastorApplication.getInstance().getUid())
                                    report.put("MsgTimeStamp", msgTimeStamp)
                                    report.put("ClientTimeStamp", t)
                                    report.put("times", lag)
                                    MonitorReporter.reportLog(
                                        "im_time_out",
                                        report.toString()
                                    )
                                }
                            } catch (ex: Exception) {
                                AppLog.error("WastorRoomMsgListener", "MsgTimeStamp", ex)
                            }
                            json.optLong("Seq")
                        } catch (ex: Exception) {
                            0L
                        }
                    }
                }
                // Only positive sequence numbers go through shouldProcessSeq. A rejected pair
                // skips this element, and the loop still moves on to the next one.
                if (seq > 0 && !shouldProcessSeq(type, seq)) return@processElem
                // The data bytes are decoded once and reused by every branch. Many branches parse
                // this string with JSONObject, so malformed data ends the message through the
                // outer catch.
                val data = customElem.getData().toString(Charsets.UTF_8)
                // Set only by type 15002 and by types 11800, 11801, 11802, 11804, 11805 and 11806.
                // After the when, it sends the payload to onGive.
                var showBarrage = false
                when (type) {
                    0,
                    1,
                    3,
                    4,
                    5,
                    6,
                    7 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "onUserText type=" + type + ", data=" + data
                        )
                        // Chat types 0 to 7 share one handler and pass the raw string unparsed,
                        // with the type telling them apart.
                        onChatBroadcast(type, data)
                    }

                    2 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "parseFace type=" + type + ",seq=" + seq + ", data=" + data
                        )
                        onEmojiMessage(data)
                    }

                    10300 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "onAnchorMicList type=" + type + ",seq=" + seq + ", data=" + data
                        )
                        // Here shouldProcessSeq is also called when seq is 0, a value the earlier
                        // filter lets through unchecked. The list loads only if the call accepts
                        // the pair.
                        if (shouldProcessSeq(type, seq)) {
                            loadMicList(type, seq, data)
                        }
                    }

                    10600 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "onRoomGift type=" + type + ",seq=" + seq + ", data=" + data
                        )
                        onLuckyBagSender(data)
                    }

                    10403 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "onInviteJoinMic, type=$type,seq=$seq, data=$data"
                        )
                        onMicInvite(data)
                    }

                    10401 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "onApplyToMic, type=$type,seq=$seq, data=$data"
                        )
                        onUserEnter(data)
                    }

                    10400 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "onApplyToMicNum type=" + type + ",seq=" + seq + ", data=" + data
                        )
                        // A missing reqNum reaches onTypeChanged as 0.
                        val pm = JSONObject(data)
                        eventDispatcher.onTypeChanged(
                            pm.optInt("reqNum")
                        )
                    }

                    10700 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "onKickUser type=" + type + ",seq=" + seq + ", data=" + data
                        )
                        onUserLeft(data)
                    }

                    10405 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "onMicList,type=$type,seq=$seq, data=$data"
                        )
                        if (shouldProcessSeq(type, seq)) {
                            // Same guard as the mic list above, but the payload goes to the
                            // reversed loader.
                            loadMicListReversed(type, seq, data)
                        }
                    }

                    10200 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "parseJoInUser type=$type,seq=$seq, data=$data"
                        )
                        // Passes the type along with the raw data, with no sequence check beyond
                        // the shared filter.
                        onUserInfoUpdate(type, data)
                    }

                    10201 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "UserInfo type=$type,seq=$seq, data=$data"
                        )
                        // A null parse result is ignored. A user already in the cache is marked
                        // no longer a placeholder and updated in place. Otherwise a new entry is cached.
                        GsonHolder.fromJson(data, WastorUserInfo::class.java)?.also {
                            client.getUserInfo(it.uid)?.also { cache ->
                                cache.placeholder = false
                                it.copyTo(cache)
                            } ?: run {
                                client.cacheUserInfo(it.toRoomUser())
                            }
                        }
                    }

                    10202 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "radioInfo type=" + type + ",seq=" + seq + ", data=" + data
                        )
                        // optString gives an empty string for a missing key, so every setter is
                        // still called, with "" in place of an absent value.
                        val api = client.api
                        JSONObject(data).let {
                            api.setAudioModel(it.optString("audio_model"))
                            api.setToken(it.optString("agoraKey"))
                            api.setChannelKey(it.optString("channelName"))
                        }
                    }

                    10900 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "onTimingPKInfo type=" + type + ",seq=" + seq + ", data=" + data
                        )
                        // Same sequence guard as the mic-list types. The handler runs only when
                        // shouldProcessSeq accepts type and seq at this point.
                        if (shouldProcessSeq(type, seq)) {
                            onRedEnvelope(data)
                        }
                    }

                    10800 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "onUserRoleChange type=$type,seq=$seq, data=$data"
                        )
                        // One of the few handlers that gets type, seq and raw data together.
                        onRoleChanged(type, seq, data)
                    }

                    11000 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "onCallFans type=$type,seq=$seq, data=$data  userid=${message.userID}"
                        )
                        // Passes its own type along with the parsed payload.
                        eventDispatcher.onTypedExtra(type, JSONObject(data))
                    }

                    11100 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "onTextConfig type=" + type + ",seq=" + seq + ", data=" + data
                        )
                        // Passes the constant 2 rather than the message type.
                        eventDispatcher.onTypedPayload(2, JSONObject(data))
                    }

                    11300 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "onGlobalHorn type=" + type + ",seq=" + seq + ", data=" + data
                        )
                        onResourceMessage(data)
                    }

                    11200 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "onEnergyBall type=" + type + ",seq=" + seq + ", data=" + data
                        )
                        onEnergyBallChanged(data)
                    }

                    15001 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "Coin Rebate Times, type=" + type + ",seq=" + seq + ", data=" + data
                        )
                        // The raw string goes to onGameSettle, which does its own parsing.
                        onGameSettle(data)
                    }

                    15002 -> showBarrage = true
                    12001 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "onUserList type=" + type + ",seq=" + seq + ", data=" + data
                        )
                        onTopList(data)
                    }

                    12000 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "onRoomRank type=$type,seq=$seq, data=$data"
                        )
                        onContributeRank(data)
                    }

                    10501 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "onGroupCharmInfo type=$type,seq=$seq, data=$data"
                        )
                        // Passes type, raw data and seq, so the handler can order or drop updates
                        // by sequence.
                        onSequencedEvent(type, data, seq)
                    }

                    10500 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "onUserCharmInfo type=$type,seq=$seq, data=$data"
                        )
                        // Same argument shape as 10501 but a different handler.
                        onUsersList(type, data, seq)
                    }

                    13000 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "onSystemMsg type=" + type + ",seq=" + seq + ", data=" + data
                        )
                        // The text is shown only if sdkVersion is below minVerDisplay: sdkVersion
                        // 120 with minVerDisplay 150 shows it, and with 100 hides it. A missing
                        // minVerDisplay defaults to Int.MAX_VALUE, so any lower version shows it.
                        // The multi-language text wins unless it is null or empty, and then "msg"
                        // is used.
                        JSONObject(data).let { msg ->
                            if (RoomMsgListener.sdkVersion < msg.optInt("minVerDisplay", Int.MAX_VALUE)) {
                                eventDispatcher.onMessageText(RoomCore.getMultiLang(msg).takeUnless {
                                    it.isNullOrEmpty()
                                } ?: msg.optString("msg"))
                            }
                        }
                    }

                    11401 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "onLuckyBagNum type=" + type + ",seq=" + seq + ", data=" + data
                        )
                        // Raw data goes to onPrizeNotice unparsed.
                        onPrizeNotice(data)
                    }

                    11400 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "onLuckyBag type=" + type + ",seq=" + seq + ", data=" + data
                        )
                        onLuckyBag(data)
                    }

                    11402 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "onLucky777 type=" + type + ",seq=" + seq + ", data=" + data
                        )
                        // The parsed payload goes straight to the dispatcher with no field
                        // extraction.
                        eventDispatcher.onRoomSync(JSONObject(data))
                    }

                    11403 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "onTurntable type=" + type + ",seq=" + seq + ", data=" + data
                        )
                        eventDispatcher.onRoomRefresh(JSONObject(data))
                    }

                    11902 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "onSuperTreasure type=" + type + ",seq=" + seq + ", data=" + data
                        )
                        // Only actId is forwarded, read as a string; a missing key gives "".
                        eventDispatcher.onAddressReceived(JSONObject(data).optString("actId"))
                    }

                    11903 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "onActStart type=" + type + ",seq=" + seq + ", data=" + data
                        )
                        val act = JSONObject(data)
                        // Both fields are read as ints, and a missing one reaches onWeekCp as 0.
                        eventDispatcher.onWeekCp(act.optInt("actId"), act.optInt("themeType"))
                    }

                    11900 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "onActiveStatus type=" + type + ",seq=" + seq + ", data=" + data
                        )
                        // The room's activity (status, actId, themeType, topic, times, progress): the activity entrance.
                        eventDispatcher.onRoomDataPush(JSONObject(data))

                    }

                    11901 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "onActiveSendGiftNotice type=" + type + ",seq=" + seq + ", data=" + data
                        )
                        eventDispatcher.onRoomEventPush(JSONObject(data))

                    }

                    14001 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "Rocket, type=" + type + ",seq=" + seq + ", data=" + data
                        )
                        // Type 14001 goes to onCountdown with the raw string, while 14002 and
                        // 14003 take other paths below.
                        onCountdown(data)
                    }

                    14002 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "Rocket, type=" + type + ",seq=" + seq + ", data=" + data
                        )
                        // The rocket's launch (top fueler, level, countdown): the room shows the launch dialog.
                        eventDispatcher.onRoomPush(JSONObject(data))
                    }

                    14003 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "Rocket, type=" + type + ",seq=" + seq + ", data=" + data
                        )
                        // Raw data goes to onRedPacket, unlike 14002, which parses first.
                        onRedPacket(data)
                    }

                    14004 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "Ludo notify, type=" + type + ",seq=" + seq + ", data=" + data
                        )
                        // Raw data goes to onGameUpdate without parsing here.
                        onGameUpdate(data)
                    }

                    11500 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "onRoomCollect type=" + type + ",seq=" + seq + ", data=" + data
                        )
                        // The parsed object goes unchanged to onRoomJump.
                        eventDispatcher.onRoomJump(JSONObject(data))
                    }

                    11501 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "onFollowUser type=" + type + ",seq=" + seq + ", data=" + data
                        )
                        eventDispatcher.onRoomStateSync(JSONObject(data))
                    }

                    11600 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "onRoomVipApply type=" + type + ",seq=" + seq + ", data=" + data
                        )
                        // Uses the same text fallback as system messages, multi-language text
                        // first and then "msg", but with no version gate, and delivers it as a
                        // notice.
                        JSONObject(data).let { apply ->
                            eventDispatcher.onMessageNotice(
                                RoomCore.getMultiLang(apply).takeUnless {
                                    it.isNullOrEmpty()
                                } ?: apply.optString("msg")
                            )
                        }
                    }

                    11601 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "onRoomVipMsg type=" + type + ",seq=" + seq + ", data=" + data
                        )
                        // The parsed object goes unchanged to onMemberInfo.
                        eventDispatcher.onMemberInfo(JSONObject(data))
                    }

                    11700 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "onMsgCommon type=" + type + ",seq=" + seq + ", data=" + data
                        )
                        // Types 11700 and 11701 both reach onRoomDataChange with the same kind of
                        // parsed object, so the receiver cannot tell them apart by this call.
                        eventDispatcher.onRoomDataChange(JSONObject(data))
                    }

                    11701 -> {
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "onMsgCommonGame type=$type,seq=$seq, data=$data"
                        )
                        eventDispatcher.onRoomDataChange(JSONObject(data))
                    }

                    11800, 11801, 11802, 11804, 11805, 11806 ->
                        showBarrage = true

                    else -> {
                        // Unrecognised types, including -1 from a missing type, are only logged
                        // and cause no room change.
                        AppLog.info(
                            "WastorRoomMsgListener",
                            "客户端没定义, type=" + type + ",seq=" + seq + ", data=" + data
                        )
                    }
                }
                // Runs after the when, so only the types that set the flag reach it. The parse
                // here can still throw on bad data and end the message.
                if (showBarrage) {
                    AppLog.info(
                        "WastorRoomMsgListener",
                        "onTopBanner type=" + type + ",seq=" + seq + ", data=" + data
                    )
                    // The type is passed along so the receiver can tell the banner kinds apart.
                    eventDispatcher.onGive(
                        JSONObject(data), type
                    )
                }
            }
            // Only custom elements chained after this one are handled
            e = e?.nextElem as? V2TIMCustomElem ?: break
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the caller's coroutine stops normally instead of this being
        // logged as an error.
        throw e
    } catch (e: Exception) {
        // Any other failure, such as a JSON parse error in a branch, is logged once, and the
        // remaining elements of the message are not handled.
        AppLog.error("WastorRoomMsgListener", "WastorRoomMsgListener", e)
    }
}
