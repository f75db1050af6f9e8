/*
 * Drives one C2C chat with a single partner: it holds the message list, loads history, filters and
 * rewrites incoming IM messages, sends text, pictures, gifts and check-ins, and builds local tip
 * messages. setPartnerUser must run before fetchHistory, because it raises historyPending, and
 * handleIncomingMessage drops live messages until onHistoryLoaded clears that flag. New messages
 * are handed to addMessage, and loaded history goes to the callback's onMessagesLoaded. Almost all
 * work is posted through postDelayed. The follow-tip counters, giftScore and lastMessage are
 * shared by the sending and receiving paths.
 */
package com.torlarex.wpty.page.chat

import android.text.TextUtils

import com.miller.parties.R
import com.tencent.imsdk.message.Message
import com.tencent.imsdk.v2.V2TIMCustomElem
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageListGetOption
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.torlarex.wpty.WastorApplication

import java.io.File
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import org.json.JSONException
import org.json.JSONObject

import unnamed.GiftUpgradeInfo
import unnamed.GiftItem
import unnamed.ImGiftItem
import unnamed.NotificationUtils
import unnamed.GsonHolder
import unnamed.ImManager
import unnamed.ResourceUtils
import unnamed.UserSettingsStore
import unnamed.StringUtils
import unnamed.BackgroundTaskUtil
import unnamed.SensitiveWordManager
import unnamed.TimeFormatUtil
import unnamed.UserDetail
import unnamed.ChatMessageTask
import unnamed.ChatCallbackRunnable

class ChatPresenter {

    /**
     * Set by setPartnerUser and cleared only in onHistoryLoaded; while it is true,
     * handleIncomingMessage returns before looking at any live message.
     */
    private val historyPending = AtomicBoolean(false)

    /**
     * Partner's user ID, 0 until setPartnerUser runs; it is the receiver for text, picture, gift
     * and tip sends and for local inserts.
     */
    private var userId = 0
    /**
     * Newest message seen by refreshSessionSummary; null compares as timestamp -1, so the first
     * message with a timestamp of 0 or more replaces it.
     */
    private var lastMessage: V2TIMMessage? = null
    /**
     * Backing list for the chat view; positions given to notifyItemChanged are indexes into this
     * list, and getMessageList returns this same list.
     */
    private val messages = mutableListOf<V2TIMMessage>()
    private val historyCallback = HistoryCallback(this)
    private val messageListener = MessageListener(this)
    private var callback: ChatCallback? = null
    private val sendCallback = SendCallback(this)

    // 送礼触发的关注引导是否已发送
    private val followTipSent = AtomicBoolean(false)

    // 关注引导阶段: 1=等待满 10 条消息, 2=等待满 50 条消息, -1=已发完
    private val followTipStage = AtomicInteger(1)

    /**
     * Running total of price times count for gifts sent through this presenter; checkGiftThreshold
     * compares it with 100, and nothing here resets it.
     */
    private var giftScore = 0

    fun addMessageListener() {
        ImManager.getInstance().addListener(messageListener)
    }

    fun setPartnerUser(uid: Int) {
        userId = uid
        historyPending.set(true)
    }

    fun sendTextMessage(oppositeUserInfo: UserDetail, text: String) {
        // Nothing is sent here: checkProhibited reports to TextCheckCallback, which runs
        // checkWordsAsync, and CheckedTextSender makes the actual send.
        SensitiveWordManager.checkProhibited(text, TextCheckCallback(oppositeUserInfo, this))
    }

    /**
     * A null result from sendSoundMessage means nothing is added to the list.
     */
    private fun sendText(type: Int, text: String) {
        val message = ImManager.getInstance().sendSoundMessage(userId, type, text, sendCallback) ?: return
        addMessage(message)
    }

    fun sendClockInResult(wbgClockInRes: GiftUpgradeInfo) {
        postDelayed { sendClockIn(wbgClockInRes) }
    }

    fun sendWelcomeTip() {
        postDelayed(runnable = ChatCallbackRunnable(0, this))
    }

    fun onResume() {
    }

    fun sendPictureDelayed(picture: File) {
        postDelayed(100L) { sendPicture(picture) }
    }

    fun sendTextAfterDelay(type: Int, text: String) {
        postDelayed { sendText(type, text) }
    }

    fun setCallback(callBack: ChatCallback) {
        callback = callBack
    }

    fun removeMessageListener() {
        ImManager.getInstance().removeListener(messageListener)
    }

    fun addMessage(msg: V2TIMMessage) {
        // The message is wrapped in a ChatMessageTask with 0 as its third argument and posted, not
        // added directly.
        postDelayed(runnable = ChatMessageTask(this, msg, 0))
    }

    /**
     * A delay of zero or less goes to BackgroundTaskUtil.post, and anything larger goes to
     * postDelayed: the default 0 posts at once, while 1000 from loadAcceptedMessageDelayed is
     * delayed.
     */
    internal fun postDelayed(delay: Long = 0L, runnable: Runnable) {
        if (delay <= 0L) BackgroundTaskUtil.post(runnable) else BackgroundTaskUtil.postDelayed(runnable, delay)
    }

    internal fun refreshSessionSummary(msg: V2TIMMessage) {
        // Only a strictly newer timestamp updates the summary, so equal timestamps are ignored;
        // lastMessage moves even when the branch below yields an empty summary.
        if (msg.timestamp > (lastMessage?.timestamp ?: -1L)) {
            lastMessage = msg
            // The first match wins, so status 6 shows the revoked tip even if a text element is
            // present. A custom message needs data: type 201 is parsed as ImGiftItem and formatted
            // with count and name, using the boy string when toSex is 0 and the girl string
            // otherwise. Any other custom type, or a JSON or Gson failure, gives "" with time 0.
            val (content, time) = when {
                msg.status == 6 -> ResourceUtils.getString(R.string.wastor_revoked_tip) to msg.timestamp
                msg.textElem != null -> msg.textElem.text to msg.timestamp
                msg.imageElem != null -> ResourceUtils.getString(R.string.wastor_msg_pic) to msg.timestamp
                msg.soundElem != null -> ResourceUtils.getString(R.string.wastor_msg_voice) to msg.timestamp
                msg.customElem != null && msg.customElem.data != null -> {
                    runCatching {
                        val type = JSONObject(msg.customElem.description).optInt("type")
                        val json = JSONObject(String(msg.customElem.data, Charsets.UTF_8))
                        when (type) {
                            201 -> {
                                val gift = GsonHolder.get().fromJson(
                                    json.toString(), ImGiftItem::class.java
                                )
                                StringUtils.format(
                                    if (gift.getToSex() == 0) ResourceUtils.getString(R.string.wastor_session_body_gift_boy) else ResourceUtils.getString(
                                        R.string.wastor_session_body_gift_girl
                                    ), gift.getGiftCount(), gift.getGiftName()
                                ) to msg.timestamp
                            }

                            else -> "" to 0L
                        }
                    }.getOrDefault("" to 0L)
                }

                else -> "" to 0L
            }
            // Called for every newer message, so the callback also receives "" and 0 for messages
            // that have no summary.
            callback?.updateSessionSummary(content, time)
        }
    }

    // 距上次插入超过 3 天时，再插入一条本地提示
    internal fun sendDailyCheckIn() {
        val sharedPrefManager = UserSettingsStore
        val lastDate = sharedPrefManager.getInstance().getDailyTipDate()
        // Today's date in the same compact format that is stored as the tip date.
        val currentDate = TimeFormatUtil.formatCompactDate(System.currentTimeMillis())
        // The stored date is matched against today and the three days before it. An empty stored
        // date always allows the tip. A difference of 0 to 3 days counts as shown recently.
        val shownRecently = !TextUtils.isEmpty(lastDate) && (0..3).any {
            // Example: if the stored date is the date two days ago, it matches at it = 2; if it is
            // four days ago, none of 0..3 match and the tip may be shown.
            TimeFormatUtil.formatCompactDate(System.currentTimeMillis() - it * 86400000L) == lastDate
        }
        // The tip is inserted only when notifications are off and no recent date matches. The date
        // is saved before the message is built, so a failure below still holds the tip back for
        // the next days.
        if (!NotificationUtils.isNotificationEnabled() && !shownRecently) {
            sharedPrefManager.getInstance().setDailyTipDate(currentDate)
            runCatching {
                // Local-only custom message with empty JSON data and description type 110; it is
                // added to the list but never sent.
                val msg = V2TIMManager.getMessageManager().createCustomMessage(
                    JSONObject().toString().toByteArray(), JSONObject().apply {
                        put("type", 110)
                    }.toString(), null
                )
                // Marks the inner SDK message as sent by this user; if reflection fails, the mark
                // is skipped but the message is still added.
                convertMessage(msg)?.setIsMessageSender(true)
                addMessage(msg)
            }
        }
    }

    private fun sendClockIn(wbgClockInRes: GiftUpgradeInfo) {
        // As with sendText, a null result adds nothing.
        val message = ImManager.getInstance().sendCheckInMessage(wbgClockInRes) ?: return
        addMessage(message)
    }

    /**
     * Sends a type 203 tip with data type 3 to the partner with no callback, so it is not added to
     * messages here; handleIncomingMessage keeps incoming 203 tips only for data types 1 and 3.
     */
    fun addWelcomeTip() {
        runCatching {
            val msg = JSONObject().apply {
                put("type", 203)
            }
            val dataJson = JSONObject().apply {
                put("text", ResourceUtils.getString(R.string.wastor_chat_follow_you_tip))
                put("type", 3)
            }
            val data = V2TIMManager.getMessageManager().createCustomMessage(
                dataJson.toString().toByteArray(), msg.toString(), null
            )
            V2TIMManager.getMessageManager().sendMessage(
                data, userId.toString(), null, 0, false, null, null
            )
        }
    }

    private fun sendPicture(picture: File) {
        // The file is sent by its absolute path; a null result adds nothing.
        val message = ImManager.getInstance().sendImageMessage(picture.absolutePath, userId, sendCallback) ?: return
        addMessage(message)
    }

    /**
     * Builds a type 203 custom message whose data holds the text and the given tip type, without
     * sending it; any JSON or SDK failure returns null. The follow-tip code calls it with types 0,
     * 1 and 2.
     */
    private fun createTipMessage(type: Int, text: String): V2TIMMessage? {
        return runCatching {
            val customize = JSONObject().apply {
                put("type", 203)
            }
            val dataJson = JSONObject().apply {
                put("text", text)
                put("type", type)
            }
            V2TIMManager.getMessageManager().createCustomMessage(
                dataJson.toString().toByteArray(), customize.toString(), null
            )
        }.getOrNull()
    }

    internal fun notifyMessageChanged(msg: V2TIMMessage) {
        // indexOf matches by V2TIMMessage equality, and a message not in the list causes no
        // redraw.
        val indexOf = messages.indexOf(msg)
        if (indexOf != -1) {
            callback?.notifyItemChanged(indexOf)
        }
    }

    /**
     * Decides for one history message whether onHistoryLoaded drops it, with side effects on
     * messages it keeps. Returns true only for types ImManager handles when the partner or sender
     * is 10000, and for 203, 205 and 1200. A message without a custom element, description or data
     * is kept. Bad JSON throws, and the caller then drops the message.
     */
    @Throws(JSONException::class)
    private fun shouldSkipMessage(uid: Int, msg: V2TIMMessage): Boolean {
        val customElem = msg.customElem ?: return false
        val description = customElem.description ?: return false
        val type = JSONObject(description).optInt("type")
        if ((uid == 10000 || isFromSystem(msg)) && ImManager.getInstance().isHandledC2CType(type)) {
            return true
        }
        if (type == 203 || type == 205 || type == 1200) return true
        val json = JSONObject(String(customElem.data ?: return false, StandardCharsets.UTF_8))
        // The effects below apply only to messages from the partner.
        if (!msg.isSelf) {
            when (type) {
                1700 -> {
                    // A type 1700 message whose localCustomInt is not 3 reports its actId to the
                    // callback; the message is kept in both cases.
                    if (msg.localCustomInt != 3) {
                        callback?.onActionReceived(msg, json.optInt("actId"))
                        return false
                    }
                }

                603, 602 -> {
                    // timestamp is in seconds, hence the * 1000. Example: a 602 sent 25 hours ago
                    // with localCustomInt 0 is set to 3, while one sent 23 hours ago is left as it
                    // is.
                    if (msg.localCustomInt == 0 && System.currentTimeMillis() - msg.timestamp * 1000 >= 86400000L) {
                        msg.setLocalCustomInt(3)
                    }
                }

                201 -> {
                    // Only unread gifts with a non-empty effect URL trigger the effect.
                    if (!msg.isRead) {
                        val gift = GsonHolder.get().fromJson(json.toString(), ImGiftItem::class.java)
                        if (!TextUtils.isEmpty(gift.getEffectUrl())) {
                            val giftItem = GiftItem()
                            giftItem.effectUrl = gift.getEffectUrl()
                            giftItem.name = gift.getGiftName()
                            giftItem.effectWidth = gift.getEffectWidth()
                            giftItem.effectHeight = gift.getEffectHeight()
                            giftItem.effectType = gift.getEffectType()
                            callback?.showGiftEffect(giftItem)
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * 处理新消息
     */
    internal fun handleIncomingMessage(msg: V2TIMMessage, isFirstInBatch: Boolean) {
        // 历史消息拉取期间丢弃实时消息回调
        if (historyPending.get()) return

        // 过滤与当前会话无关的消息
        if (!isFromSystem(msg) && !msg.sender.equals(userId.toString())) return

        // message starts as the received one, and a branch may set it to null to drop it or
        // replace it with a rebuilt message; if parsing throws, runCatching keeps the original.
        var message: V2TIMMessage? = msg
        if (msg.customElem != null) {
            runCatching<Unit> {
                val type = JSONObject(msg.customElem.description).optInt("type")

                // 系统会话中过滤指定类型的消息
                if (userId == 10000 || isFromSystem(
                        msg
                    )
                ) {
                    // runCatching is inline, so this return leaves handleIncomingMessage itself:
                    // the message is dropped, and neither the follow tip nor the summary is
                    // updated.
                    if (ImManager.getInstance().isHandledC2CType(type)) return
                }

                val data = (msg.customElem as V2TIMCustomElem).data
                // Null data or data that is not JSON throws here, and the message then goes
                // through unchanged.
                val json = JSONObject(String(data, StandardCharsets.UTF_8))
                when (type) {
                    201 -> {
                        val gift = GsonHolder.get().fromJson(json.toString(), ImGiftItem::class.java)
                        if (gift != null && !TextUtils.isEmpty(gift.getEffectUrl())) {
                            val giftItem = GiftItem()
                            giftItem.effectUrl = gift.getEffectUrl()
                            giftItem.name = gift.getGiftName()
                            giftItem.effectWidth = gift.getEffectWidth()
                            giftItem.effectHeight = gift.getEffectHeight()
                            giftItem.effectType = gift.getEffectType()
                            callback?.showGiftEffect(giftItem)
                        }
                    }

                    203 -> {
                        // The tip's own data type decides, and a missing type reads as -1. User
                        // info is refreshed for every tip, but only tip types 1 and 3 are shown.
                        val tipType = json.optInt("type", -1)
                        callback?.refreshUserInfo()
                        if (tipType != 3 && tipType != 1) {
                            message = null
                        }
                    }

                    205 -> message = null

                    // A 602 message stays in the list, and user info is refreshed only when its
                    // payload has ret.
                    602 -> {
                        if (json.has("ret")) {
                            callback?.refreshUserInfo()
                        }
                    }

                    // The original is replaced by a new local type 204 message carrying the msg
                    // text, so the 1200 message itself is never listed.
                    1200 -> {
                        val text = json.optString("msg")
                        val customize = JSONObject().apply { put("type", 204) }
                        val payload = JSONObject().apply { put("text", text) }
                        message = V2TIMManager.getMessageManager().createCustomMessage(
                            payload.toString().toByteArray(), customize.toString(), null
                        )
                    }

                    // The stored courting message is updated in place: its localCustomInt becomes
                    // ret and its row is redrawn, while the 606 message itself is dropped. A ret
                    // of 1 also loads the accepted message through loadAcceptedMessageDelayed.
                    606 -> {
                        val ret = json.optInt("ret")
                        val fromUid = json.optInt("from_uid")
                        val toUid = json.optInt("to_uid")
                        val askId = json.optInt("ask_id")
                        if (ret == 1) {
                            loadAcceptedMessageDelayed(askId)
                        }
                        callback?.refreshUserInfo()
                        val msgId = UserSettingsStore.getInstance().getCpCourtingMsgId(askId)
                        // If no listed message has the stored msgId, nothing is updated.
                        messages.find { it.msgID == msgId }?.let { found ->
                            found.setLocalCustomInt(ret)
                            callback?.notifyItemChanged(messages.indexOf(found))
                        }
                        message = null
                    }

                    // Same in-place update as 606, keyed by the stored cancel message ID, with no
                    // delayed load.
                    607 -> {
                        val fromUid = json.optInt("from_uid")
                        val ret = json.optInt("ret")
                        val toUid = json.optInt("to_uid")
                        val askId = json.optInt("ask_id")
                        callback?.refreshUserInfo()
                        val msgId = UserSettingsStore.getInstance().getCpCancelMsgId(askId)
                        messages.find { it.msgID == msgId }?.let { found ->
                            found.setLocalCustomInt(ret)
                            callback?.notifyItemChanged(messages.indexOf(found))
                        }
                        message = null
                    }
                }
            }
        }
        // maybeSendInviteTip reads messages.size before this message is queued, so its count does
        // not include this message.
        message?.let {
            maybeSendInviteTip()
            refreshSessionSummary(it)
            addMessage(it)
        }
    }

    private fun loadAcceptedMessageDelayed(askId: Int) {
        postDelayed(1000L) { loadAcceptedMessage(askId) }
    }

    fun loadAcceptedMessage(askId: Int) {
        // No stored ID for askId means nothing is fetched; FindMessageCallback adds the first
        // message found and scrolls to the bottom.
        val msgId = UserSettingsStore.getInstance().getCpCourtingSuccess(askId)
        if (msgId != null) {
            V2TIMManager.getMessageManager().findMessages(listOf(msgId), FindMessageCallback(this))
        }
    }

    fun notifyNewMessageInternal(msg: V2TIMMessage) {
        callback?.showNewMessage(msg)
        callback?.onDataUpdated()
    }

    fun markTipsAsReadInternal() {
        // Every custom message row is redrawn, but only type 203 tips get localCustomInt 1. One
        // runCatching wraps the whole loop, so a description that fails to parse stops the rows
        // after it.
        runCatching {
            messages.forEachIndexed { index, msg ->
                val customElem = msg.customElem
                if (customElem != null) {
                    if (JSONObject(customElem.description).optInt("type") == 203) {
                        msg.setLocalCustomInt(1)
                    }
                    callback?.notifyItemChanged(index)
                }
            }
        }
    }

    internal fun onHistoryLoaded(uid: Int, list: List<V2TIMMessage>?) {
        // 历史消息已拉取完毕，恢复处理实时消息
        historyPending.set(false)

        val newMessages = mutableListOf<V2TIMMessage>()
        val current = messages
        // Drops messages with status 4, messages that shouldSkipMessage rejects or that throw
        // inside it, and any message whose msgID is already in messages.
        list?.filter { it.status != 4 }?.forEach { next ->
            runCatching {
                if (shouldSkipMessage(uid, next)) return@runCatching
                val existing = current.find { it.msgID == next.msgID }
                if (existing == null) {
                    newMessages.add(next)
                }
            }
        }
        // Even when nothing is new, the loading state is still ended.
        if (newMessages.isEmpty()) {
            callback?.onLoadFinished()
            return
        }
        if (newMessages.size > 1) {
            // Sorted by the SDK's inner clientTime; a message whose reflection fails compares as
            // null, which compareValues puts first.
            newMessages.sortWith { first, second ->
                compareValues(
                    convertMessage(first)?.clientTime, convertMessage(second)?.clientTime
                )
            }
        }
        // The summary is taken from the newest loaded message only on the first load, while the
        // list is still empty.
        if (current.isEmpty()) {
            refreshSessionSummary(newMessages.last())
        }
        var position = newMessages.lastIndex
        // Example: 5 new and 10 current gives position 4, then 9 - 4 = 5 > 3, so 6; with 5
        // current, 4 - 4 = 0 and it stays 4.
        if (current.lastIndex - position > 3) position += 2
        // The new messages are handed to the callback; messages itself is not changed here.
        callback?.onMessagesLoaded(newMessages, position)
        callback?.onLoadFinished()
    }

    private fun isFromSystem(msg: V2TIMMessage): Boolean {
        return "10000" == msg.sender
    }

    fun markTipsAsRead() {
        postDelayed(runnable = ChatCallbackRunnable(1, this))
    }

    /**
     * Local-only type 1900 tip with empty data; SendCallback adds it when a send fails with code
     * 120403.
     */
    internal fun addWealthLevelTip() {
        try {
            val type = JSONObject().apply { put("type", 1900) }
            val tipsMsg = V2TIMManager.getMessageManager().createCustomMessage(
                JSONObject().toString().toByteArray(),
                type.toString(), null
            )
            addMessage(tipsMsg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 通过反射取得 SDK 内部的 Message 对象
    private fun convertMessage(message: V2TIMMessage): Message? {
        // Any failure, such as a missing getMessage or a result that is not a Message, returns
        // null; callers use ?., so they skip the inner step.
        return runCatching {
            val declaredMethod: Method = V2TIMMessage::class.java.getDeclaredMethod("getMessage")
            declaredMethod.isAccessible = true
            declaredMethod.invoke(message) as Message
        }.getOrNull()
    }

    fun fetchHistoryInternal(
        uid: Int, size: Int, list: List<V2TIMMessage?>?
    ) {
        // Argument order differs from fetchHistory, where the list comes first.
        postDelayed { fetchHistory(list, uid, size) }
    }

    fun fetchHistory(
        list: List<V2TIMMessage?>?,
        uid: Int, size: Int
    ) {
        // The anchor is the first non-null entry with elemType 1, 4 or 3; if there is none,
        // lastMsg is null.
        val anchor = list?.firstOrNull {
            it != null && (it.elemType == 1 || it.elemType == 4 || it.elemType == 3)
        }
        // Results go to historyCallback, which calls onHistoryLoaded with the presenter's current
        // userId, not the uid passed here.
        V2TIMManager.getMessageManager().getHistoryMessageList(V2TIMMessageListGetOption().apply {
            userID = uid.toString()
            count = size
            setGetType(3)
            lastMsg = anchor
        }, historyCallback)
    }

    /**
     * The gift is inserted only into local storage, as sent by the current user to the partner,
     * and is not sent with sendMessage here; the stored copy is added to the list on success, and
     * errors are ignored.
     */
    fun sendGift(oppositeUserInfo: UserDetail, giftItem: GiftItem) {
        runCatching {
            val customize = JSONObject().apply { put("type", 201) }
            val imGiftItem = ImGiftItem()
            imGiftItem.setFromUid(WastorApplication.getInstance().getUid())
            imGiftItem.setGiftId(giftItem.id)
            imGiftItem.setToUid(userId)
            imGiftItem.setGiftName(giftItem.name)
            imGiftItem.setGiftCount(giftItem.count)
            imGiftItem.setToSex(oppositeUserInfo.getSex())
            imGiftItem.setGiftIcon(giftItem.icon)
            val data = V2TIMManager.getMessageManager().createCustomMessage(
                GsonHolder.toJson(imGiftItem).toByteArray(StandardCharsets.UTF_8), customize.toString(), null
            )
            V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(
                data, userId.toString(), "" + WastorApplication.getInstance().getUid(),
                object : V2TIMValueCallback<V2TIMMessage> {
                    override fun onSuccess(message: V2TIMMessage?) {
                        if (message == null) return
                        addMessage(message)
                    }

                    override fun onError(code: Int, desc: String) {
                    }
                }
            )

            // Runs right after the insert is requested, without waiting for its result; any
            // exception earlier in the block skips it.
            checkGiftThreshold(giftItem)
        }
    }

    /**
     * Local-only type 610 message carrying the level in its data; it is not sent.
     */
    fun addLevelMessage(level: Int) {
        runCatching {
            val customize = JSONObject().apply { put("type", 610) }
            val dataJson = JSONObject().apply { put("level", level) }
            val msg = V2TIMManager.getMessageManager().createCustomMessage(
                dataJson.toString().toByteArray(), customize.toString(), null
            )
            addMessage(msg)
        }
    }

    /**
     * Local type 605 message with empty data, stored as sent from the current user to the partner;
     * on success it is added and the view scrolls to the bottom, and errors are ignored.
     */
    fun insertLocalTipMessage() {
        runCatching {
            val customize = JSONObject().apply { put("type", 605) }
            val data = V2TIMManager.getMessageManager().createCustomMessage(
                JSONObject().toString().toByteArray(), customize.toString(), null
            )
            V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(
                data, userId.toString(), WastorApplication.getInstance().getUid().toString(),
                object : V2TIMValueCallback<V2TIMMessage> {
                    override fun onSuccess(message: V2TIMMessage?) {
                        if (message == null) return
                        addMessage(message)
                        callback?.onScrollToBottom()
                    }

                    override fun onError(code: Int, desc: String) {
                    }
                }
            )
        }
    }

    /**
     * 关注引导: 累计送礼价值达到 100 后，对未关注的对方发送一次关注引导
     */
    private fun checkGiftThreshold(giftItem: GiftItem) {
        // Once the tip has been sent, gifts are no longer counted.
        if (followTipSent.get()) return
        // Example: price 30 with count 2 adds 60, which is still below 100; a later gift of 50
        // with count 1 brings the total to 110 and passes.
        giftScore += giftItem.price * giftItem.count
        if (giftScore < 100) return

        // 仅当未关注时触发
        val op = callback?.getOppositeUserInfo() ?: return
        val followStatus = op.getFollowStatus()
        // Status 1 or 2 returns without setting followTipSent, so the score keeps growing and each
        // later gift checks again.
        if (followStatus == 1 || followStatus == 2) return

        // The flag is set before sending, so if creating or sending the tip fails, it is not tried
        // again.
        followTipSent.set(true)
        runCatching {
            // Sent to the partner with no callback, so the tip is not added to messages here.
            createTipMessage(1, ResourceUtils.getString(R.string.wastor_chat_follow_tip_2))?.let {
                V2TIMManager.getMessageManager().sendMessage(
                    it, userId.toString(), null, 0, false, null, null
                )
            }
        }
    }

    /**
     * 消息数达到 10 条和 50 条时，对未关注的对方各插入一次关注引导
     */
    internal fun maybeSendInviteTip() {
        if (followTipStage.get() <= 0) return // 已全部发完

        val userInfo = callback?.getOppositeUserInfo() ?: return
        val followStatus = userInfo.getFollowStatus()
        // Status 1 or 2 returns without changing the stage, so the tips resume if the status later
        // changes.
        if (followStatus == 1 || followStatus == 2) return

        val totalCount = messages.size
        // Each call moves at most one stage. Example: with 60 messages at stage 1, this call adds
        // tip 0 and moves to 2; the next call adds tip 2 and moves to -1.
        val stage = followTipStage.get()

        when {
            totalCount >= 10 && stage == 1 -> {
                // The stage moves before the tip is built, so a null tip is not retried.
                followTipStage.set(2)
                createTipMessage(0, ResourceUtils.getString(R.string.wastor_chat_follow_tip_1))?.let { addMessage(it) }
            }

            totalCount >= 50 && stage == 2 -> {
                followTipStage.set(-1)
                createTipMessage(2, ResourceUtils.getString(R.string.wastor_chat_follow_tip_3))?.let { addMessage(it) }
            }
        }
    }

    /**
     * Returns the live list itself; MessageListener replaces entries in it directly.
     */
    fun getMessageList(): MutableList<V2TIMMessage> {
        return messages
    }

    fun getUserId(): Int = userId

    fun getSendCallback(): V2TIMSendCallback<V2TIMMessage> = sendCallback

    fun getCallback(): ChatCallback? = callback

    /**
     * View-side hooks. The presenter always calls them through callback?, so every UI update is
     * skipped until setCallback runs.
     */
    interface ChatCallback {
        fun onDataUpdated()
        fun refreshUserInfo()
        fun onLoadFinished()
        fun showNewMessage(message: V2TIMMessage)
        fun updateSessionSummary(summary: String, time: Long)
        fun onMessagesLoaded(list: MutableList<V2TIMMessage>, position: Int)
        fun notifyItemChanged(position: Int)
        /**
         * Returning null makes both follow-tip checks do nothing.
         */
        fun getOppositeUserInfo(): UserDetail?
        fun onScrollToBottom()
        fun showGiftEffect(giftItem: GiftItem)
        fun onActionReceived(message: V2TIMMessage, actId: Int)
    }
}
