/*
 * Turns a batch of incoming instant-messaging SDK messages into entries in a fragment's
 * conversation list, one message at a time and in list order. Each message is sorted by its
 * custom-element type, or by sender for plain messages, into a display text and a key: a user id,
 * or the fixed message type 2456. An existing list item with that key is updated and passed to
 * insertSessionItem at index 0. Otherwise a new SessionItem is built, inserted only if the
 * fragment does not hide it, and its user is synced. The uid variable carries over between
 * messages, and the last non-zero value is synced once more after the loop.
 */
package unnamed

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.tencent.imsdk.v2.V2TIMMessage
import com.torlarex.wpty.WastorApplication
import java.nio.charset.StandardCharsets
import miller.MillerParty
import org.json.JSONObject

/**
 * Holds the message batch and the fragment whose adapter and insertSessionItem it changes; run
 * reads and writes the fragment's list directly, so it must run where changing that adapter is
 * allowed.
 */
internal class OnNewMessagesContinuation(
    private val messages: List<V2TIMMessage>,
    private val fragment: MsgListFragment,
) {
    /**
     * Works on the messages in the order given, so a later message for the same key sets the final
     * body and time and is the last one sent to index 0. A failure in one message is caught and
     * does not stop the rest of the batch.
     */
    fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // 追踪本批次中最后处理的消息UID
        var uid = 0

        // Each case follows the same steps: find the first adapter item whose key matches, update
        // it in place and move it to index 0, or else keep a new item in sessionItem for the check
        // after the try block.
        for (message in messages) {
            // Stays null when an existing item was updated, when the type is not handled, or when
            // parsing throws before a new item is built, so the insert and sync after the try
            // block run only for new entries.
            var sessionItem: SessionItem? = null
            
            // JSONException from a missing key or bad JSON, NumberFormatException from a
            // non-numeric sender, and null dereferences all land in the catch below, so one bad
            // message skips only its own update.
            try {
                // Messages with a custom element are dispatched on the integer "type" in the
                // element's description JSON; all other messages take the sender-based path in the
                // else branch.
                if (message.customElem != null) {
                    // The description is JSON holding the type and, for type 500, the display
                    // text; most other cases also parse the element's data bytes as UTF-8 JSON.
                    val customElemStr = JSONObject(message.customElem.description)
                    // getInt throws if "type" is missing or not numeric, which sends the whole
                    // message to the catch block.
                    when (customElemStr.getInt("type")) {
                        // Type 200 is handled only when the data's msgType is 3. It never sets
                        // uid, so the sync after the loop uses whatever an earlier message in the
                        // batch left there.
                        200 -> {
                            val data = JSONObject(String(message.customElem.data, StandardCharsets.UTF_8))
                            // For any other msgType, nothing changes for this message and
                            // sessionItem stays null.
                            if (data.getInt("msgType") == 3) {
                                val nick = data.getString("nick")
                                // The body is the sender's nick followed by one of two strings,
                                // picked by the fragment's newFansCount: a count above 1 picks the
                                // follows_you string, 0 or 1 picks follow_you.
                                val body = nick + ResourceUtils.getString(
                                    if (fragment.newFansCount > 1) R.string.wastor_chat_follows_you
                                    else R.string.wastor_chat_follow_you
                                )
                                // All follow notices share one list entry, found by messageType
                                // rather than by user id, so a second notice updates that entry
                                // instead of adding another.
                                val itemCount = fragment.mAdapter.getDataCount()
                                var result: SessionItem? = null
                                // Linear scan over the adapter; the first match wins because of
                                // the break, so duplicate entries after it are left as they were.
                                for (j in 0 until itemCount) {
                                    val item = fragment.mAdapter.getItem(j)
                                    // 关注通知会话以固定类型 2456 标识
                                    if (item != null && item.messageType == 2456) {
                                        // A matched item is updated in place: the message time
                                        // replaces the old time, the unread count goes up by one,
                                        // and the body is replaced.
                                        item.messageTime = message.timestamp
                                        item.unreadNum++
                                        item.body = body
                                        // The updated item is moved to index 0 here, without the
                                        // hidden-session check that new items go through after the
                                        // try block.
                                        fragment.insertSessionItem(0, item)
                                        result = item
                                        break
                                    }
                                }
                                if (result == null) {
                                    result = SessionItem()
                                    result.messageTime = message.timestamp
                                    result.messageType = 2456
                                    result.unreadNum++
                                    result.body = body
                                    sessionItem = result
                                }
                            }
                        }
                        // Type 201 reads the data as a gift record; the session key depends on
                        // whether the current user sent or received the gift.
                        201 -> {
                            // The bytes are parsed into a JSONObject and turned back into a string
                            // before being handed to GsonHolder, so malformed JSON throws here
                            // from org.json and never reaches the Gson step.
                            val giftMessage = message.customElem.data.run {
                                GsonHolder.fromJson<RoomGiftInfo>(
                                    JSONObject(String(this, StandardCharsets.UTF_8)).toString(),
                                    RoomGiftInfo::class.java
                                )
                            }
                            // A null result from GsonHolder skips the gift case, leaving both
                            // sessionItem and uid as they were.
                            if (giftMessage != null) {
                                var body: String
                                // The current user sent the gift, so the conversation is the one
                                // with the receiver, toUid. The body picks the boy string when
                                // gender is 0 and the girl string for any other value, filled with
                                // the formatted count and the gift name.
                                if (giftMessage.fromUid == WastorApplication.getInstance().getUid()) {
                                    uid = giftMessage.toUid
                                    body = StringFormatter.format(
                                        ResourceUtils.getString(
                                            when (giftMessage.gender) {
                                                0 -> R.string.wastor_session_body_gift_boy
                                                else -> R.string.wastor_session_body_gift_girl
                                            }
                                        ), StringFormatter.formatCount(giftMessage.giftCount), giftMessage.giftName
                                    )
                                } else {
                                    // Someone else sent the gift, so the conversation is keyed on
                                    // the sender and uses the neutral gift string. For example,
                                    // fromUid 500 with giftCount 3 updates or creates the item for
                                    // user 500.
                                    uid = giftMessage.fromUid
                                    body = StringFormatter.format(
                                        ResourceUtils.getString(R.string.wastor_session_body_gift),
                                        StringFormatter.formatCount(giftMessage.giftCount),
                                        giftMessage.giftName
                                    )
                                }
                                // Same lookup as the other cases, keyed on the uid chosen above,
                                // so a gift the user sent and a gift they received from the same
                                // person land in the same conversation.
                                val itemCount = fragment.mAdapter.getDataCount()
                                var result: SessionItem? = null
                                for (j in 0 until itemCount) {
                                    val item = fragment.mAdapter.getItem(j)
                                    if (item != null && item.userId == uid) {
                                        item.messageTime = message.timestamp
                                        item.userId = uid
                                        item.unreadNum++
                                        item.body = body
                                        fragment.insertSessionItem(0, item)
                                        result = item
                                        break
                                    }
                                }
                                if (result == null) {
                                    result = SessionItem()
                                    result.messageTime = message.timestamp
                                    result.userId = uid
                                    result.unreadNum++
                                    result.body = body
                                    sessionItem = result
                                }
                            }
                        }
                        // Type 700 takes its text from the data's "shareText" and keys the session
                        // on the message sender; getString throws if that key is absent.
                        700 -> {
                            var body = JSONObject(String(message.customElem.data, StandardCharsets.UTF_8)).getString("shareText")
                            // Integer.valueOf throws NumberFormatException for a non-numeric
                            // sender id, which ends this message in the catch block.
                            val fromUid = Integer.valueOf(message.sender)
                            uid = fromUid.toInt()
                            val itemCount = fragment.mAdapter.getDataCount()
                            var result: SessionItem? = null
                            // If shareText is empty, both the matched item and a new item fall
                            // back to the share_moment string. The check happens after the match,
                            // so the fallback is applied only to the item actually written.
                            for (j in 0 until itemCount) {
                                val item = fragment.mAdapter.getItem(j)
                                if (item != null && item.userId == uid) {
                                    item.messageTime = message.timestamp
                                    item.userId = uid
                                    item.unreadNum++
                                    if (TextUtils.isEmpty(body)) body = ResourceUtils.getString(R.string.wastor_share_moment)
                                    item.body = body
                                    fragment.insertSessionItem(0, item)
                                    result = item
                                    break
                                }
                            }
                            if (result == null) {
                                result = SessionItem()
                                result.messageTime = message.timestamp
                                result.userId = uid
                                result.unreadNum++
                                sessionItem = result
                                if (TextUtils.isEmpty(body)) body = ResourceUtils.getString(R.string.wastor_share_moment)
                                result.body = body
                            }
                        }
                        // Type 500 reads its text from the description JSON, not from the data
                        // bytes. It goes to the single entry with user id 10000 whatever the
                        // sender, and it does not set uid.
                        500 -> {
                            val body = customElemStr.getString("text")
                            val itemCount = fragment.mAdapter.getDataCount()
                            var result: SessionItem? = null
                            for (j in 0 until itemCount) {
                                val item = fragment.mAdapter.getItem(j)
                                // Same fixed id 10000 as the plain-message path below, so custom
                                // type 500 and plain messages from sender 10000 update the same
                                // list entry.
                                if (item != null && item.userId == 10000) {
                                    item.messageTime = message.timestamp
                                    item.unreadNum++
                                    item.body = body
                                    fragment.insertSessionItem(0, item)
                                    result = item
                                    break
                                }
                            }
                            if (result == null) {
                                result = SessionItem()
                                result.messageTime = message.timestamp
                                result.userId = 10000
                                result.unreadNum++
                                result.body = body
                                sessionItem = result
                            }
                        }
                        // Type 600 builds a check-in text from three required integers in the
                        // data; any of them missing throws JSONException.
                        600 -> {
                            val data = JSONObject(String(message.customElem.data, StandardCharsets.UTF_8))
                            val timeSlot = data.getInt("time_slot")
                            val cartStatus = data.getInt("cart_status")
                            val score = data.getInt("score")
                            val body: String
                            // Four strings are possible: cart_status 0 picks the for_self strings
                            // and any other value the two strings, and time_slot 1 picks morning
                            // over night. For example, cart_status 0, time_slot 2 and score 30
                            // gives the night for_self text filled with the formatted 30.
                            if (cartStatus == 0) body =
                                StringFormatter.format(ResourceUtils.getString(
                                    when (timeSlot) {
                                        1 -> R.string.wastor_morn_one_check_in_tip_for_self
                                        else -> R.string.wastor_night_one_check_in_tip_for_self
                                    }
                                ), StringFormatter.formatCount(score.toLong()))
                            else body =
                                StringFormatter.format(ResourceUtils.getString(
                                    when (timeSlot) {
                                        1 -> R.string.wastor_morn_two_check_in_tips
                                        else -> R.string.wastor_night_two_check_in_tips
                                    }
                                ), StringFormatter.formatCount(score.toLong()))
                            // The session is keyed on the sender. The matched branch below parses
                            // the sender again to the same value, so userId does not change.
                            val fromUid = Integer.valueOf(message.sender)
                            uid = fromUid.toInt()
                            val itemCount = fragment.mAdapter.getDataCount()
                            var result: SessionItem? = null
                            for (j in 0 until itemCount) {
                                val item = fragment.mAdapter.getItem(j)
                                if (item != null && item.userId == uid) {
                                    item.messageTime = message.timestamp
                                    val toUid = Integer.valueOf(message.sender)
                                    item.userId = toUid.toInt()
                                    item.unreadNum++
                                    item.body = body
                                    fragment.insertSessionItem(0, item)
                                    result = item
                                    break
                                }
                            }
                            if (result == null) {
                                result = SessionItem()
                                result.messageTime = message.timestamp
                                result.userId = uid
                                result.unreadNum++
                                result.body = body
                                sessionItem = result
                            }
                        }
                        // Type 606 keys on "to_uid" from the data, not on the sender, and clears
                        // the courting fields, undoing what type 603 sets.
                        606 -> {
                            val data = JSONObject(String(message.customElem.data, StandardCharsets.UTF_8))
                            val ret = data.getInt("ret")
                            uid = data.getInt("to_uid")
                            val body: String
                            // ret 1 picks the congratulations text; every other ret value picks
                            // the refusal text.
                            body = if (ret == 1) {
                                ResourceUtils.getString(R.string.wastor_congratulations_for_cp)
                            } else ResourceUtils.getString(R.string.wastor_courting_status_refuse_tip_for_sender)
                            val itemCount = fragment.mAdapter.getDataCount()
                            var result: SessionItem? = null
                            for (j in 0 until itemCount) {
                                val item = fragment.mAdapter.getItem(j)
                                if (item != null && item.userId == uid) {
                                    item.messageTime = message.timestamp
                                    item.userId = uid
                                    item.unreadNum++
                                    item.body = body
                                    // The ring id, ring URL and courting flag are reset here only
                                    // on the in-memory item; nothing in this case writes them to
                                    // SessionDao, unlike type 603.
                                    item.ringId = 0
                                    item.ringUrl = ""
                                    item.courting = 0
                                    fragment.insertSessionItem(0, item)
                                    result = item
                                    break
                                }
                            }
                            if (result == null) {
                                result = SessionItem()
                                result.messageTime = message.timestamp
                                result.userId = uid
                                result.unreadNum++
                                result.body = body
                                result.ringId = 0
                                result.ringUrl = ""
                                result.courting = 0
                                sessionItem = result
                            }
                        }
                        // Type 607 keys on "to_uid" like 606. ret 1 picks the agree string and ret
                        // 3 the refuse string, and the courting fields are left as they are.
                        607 -> {
                            val data = JSONObject(String(message.customElem.data, StandardCharsets.UTF_8))
                            val ret = data.getInt("ret")
                            uid = data.getInt("to_uid")
                            val body: String
                            body = ResourceUtils.getString(
                                when (ret) {
                                    1 -> R.string.wastor_agree_disconnect_cp_for_sender
                                    3 -> R.string.wastor_refuse_disconnect_cp_for_sender
                                    else -> 0
                                }
                            )
                            val itemCount = fragment.mAdapter.getDataCount()
                            var result: SessionItem? = null
                            for (j in 0 until itemCount) {
                                val item = fragment.mAdapter.getItem(j)
                                if (item != null && item.userId == uid) {
                                    item.messageTime = message.timestamp
                                    item.userId = uid
                                    item.unreadNum++
                                    item.body = body
                                    fragment.insertSessionItem(0, item)
                                    result = item
                                    break
                                }
                            }
                            if (result == null) {
                                result = SessionItem()
                                result.messageTime = message.timestamp
                                result.userId = uid
                                result.unreadNum++
                                result.body = body
                                sessionItem = result
                            }
                        }
                        // Type 602 keys on the sender, and "ret" may be absent from the data.
                        602 -> {
                            val data = JSONObject(String(message.customElem.data, StandardCharsets.UTF_8))
                            val body: String
                            // has("ret") guards getInt, so a message without ret falls through to
                            // the plain disconnect text instead of throwing; only ret 2 picks the
                            // forced text.
                            body = if (data.has("ret") && data.getInt("ret") == 2) {
                                ResourceUtils.getString(R.string.wastor_forced_disconnect_cp_for_receiveer)
                            } else ResourceUtils.getString(R.string.wastor_disconnect_cp_tip)
                            val fromUid = Integer.valueOf(message.sender)
                            uid = fromUid.toInt()
                            val itemCount = fragment.mAdapter.getDataCount()
                            var result: SessionItem? = null
                            for (j in 0 until itemCount) {
                                val item = fragment.mAdapter.getItem(j)
                                if (item != null && item.userId == uid) {
                                    item.messageTime = message.timestamp
                                    val toUid = Integer.valueOf(message.sender)
                                    item.userId = toUid.toInt()
                                    item.unreadNum++
                                    item.body = body
                                    fragment.insertSessionItem(0, item)
                                    result = item
                                    break
                                }
                            }
                            if (result == null) {
                                result = SessionItem()
                                result.messageTime = message.timestamp
                                result.userId = uid
                                result.unreadNum++
                                result.body = body
                                sessionItem = result
                            }
                        }
                        // Type 603 sets courting to 1 with the ring id and URL from the data, on
                        // the list item and in SessionDao; both ring keys are required and throw
                        // if missing.
                        603 -> {
                            val data = JSONObject(String(message.customElem.data, StandardCharsets.UTF_8))
                            val ringId = data.getInt("ringId")
                            val ringUrl = data.getString("ringUrl")
                            val body: String = ResourceUtils.getString(R.string.wastor_courting_tip)
                            val fromUid = Integer.valueOf(message.sender)
                            uid = fromUid.toInt()
                            val itemCount = fragment.mAdapter.getDataCount()
                            var result: SessionItem? = null
                            for (j in 0 until itemCount) {
                                val item = fragment.mAdapter.getItem(j)
                                if (item != null && item.userId == uid) {
                                    item.messageTime = message.timestamp
                                    item.userId = uid
                                    item.unreadNum++
                                    item.body = body
                                    // On a match, the ring data replaces whatever the item held
                                    // before, including values that a type 606 message had
                                    // cleared.
                                    item.ringId = ringId
                                    item.ringUrl = ringUrl
                                    item.courting = 1
                                    fragment.insertSessionItem(0, item)
                                    result = item
                                    break
                                }
                            }
                            if (result == null) {
                                result = SessionItem()
                                result.messageTime = message.timestamp
                                result.userId = uid
                                result.unreadNum++
                                result.body = body
                                result.ringId = ringId
                                result.ringUrl = ringUrl
                                result.courting = 1
                                sessionItem = result
                            }
                            // This runs after the match-or-create step in every successful 603
                            // case, so the stored ring data is updated even when the new item is
                            // later left out because the fragment hides it.
                            SessionDao.getInstance(fragment.activity).updateCourtingRing(uid, 1, ringId, ringUrl)
                        }
                        // Type 601 fills the send-ring string with the data's "ring_name" and keys
                        // the session on the sender.
                        601 -> {
                            val data = JSONObject(String(message.customElem.data, StandardCharsets.UTF_8))
                            val ringName = data.getString("ring_name")
                            val body = StringFormatter.format(ResourceUtils.getString(R.string.wastor_send_ring_text), ringName)
                            val fromUid = Integer.valueOf(message.sender)
                            uid = fromUid.toInt()
                            val itemCount = fragment.mAdapter.getDataCount()
                            var result: SessionItem? = null
                            for (j in 0 until itemCount) {
                                val item = fragment.mAdapter.getItem(j)
                                if (item != null && item.userId == uid) {
                                    item.messageTime = message.timestamp
                                    val toUid = Integer.valueOf(message.sender)
                                    item.userId = toUid.toInt()
                                    item.unreadNum++
                                    item.body = body
                                    fragment.insertSessionItem(0, item)
                                    result = item
                                    break
                                }
                            }
                            if (result == null) {
                                result = SessionItem()
                                result.messageTime = message.timestamp
                                result.userId = uid
                                result.unreadNum++
                                result.body = body
                                sessionItem = result
                            }
                        }
                        // Type 1200 uses optInt and optString, so missing keys give 0 and an empty
                        // string instead of throwing.
                        1200 -> {
                            val data = JSONObject(String(message.customElem.data, StandardCharsets.UTF_8))
                            uid = data.optInt("fromUid")
                            val body = data.optString("msg")
                            // A fromUid of 0 skips the update completely, but uid has already been
                            // set to 0. If this is the last message that sets uid, the sync after
                            // the loop is skipped.
                            if (uid != 0) {
                                val itemCount = fragment.mAdapter.getDataCount()
                                var result: SessionItem? = null
                                for (j in 0 until itemCount) {
                                    val item = fragment.mAdapter.getItem(j)
                                    if (item != null && item.userId == uid) {
                                        item.messageTime = message.timestamp
                                        item.unreadNum++
                                        item.body = body
                                        fragment.insertSessionItem(0, item)
                                        result = item
                                        break
                                    }
                                }
                                if (result == null) {
                                    result = SessionItem()
                                    result.messageTime = message.timestamp
                                    result.userId = uid
                                    result.unreadNum++
                                    result.body = body
                                    sessionItem = result
                                }
                            }
                        }
                        // Type 1500 decodes the data with Gson through a TypeToken and keys the
                        // session on the message's userID rather than its sender.
                        1500 -> {
                            // A null result from GsonHolder fails the non-null cast and throws,
                            // which the catch block absorbs.
                            val notice = GsonHolder.fromJsonByType<BannerInfo>(
                                String(message.customElem.data, StandardCharsets.UTF_8),
                                object : TypeToken<BannerInfo>() {}.type
                            ) as BannerInfo
                            // The key comes from userID through StringFormatter.parseInt; the body
                            // is the decoded notice's content.
                            uid = StringFormatter.parseInt(message.userID)
                            val body = notice.content
                            val itemCount = fragment.mAdapter.getDataCount()
                            var result: SessionItem? = null
                            for (j in 0 until itemCount) {
                                val item = fragment.mAdapter.getItem(j)
                                if (item != null && item.userId == uid) {
                                    item.messageTime = message.timestamp
                                    item.unreadNum++
                                    item.body = body
                                    fragment.insertSessionItem(0, item)
                                    result = item
                                    break
                                }
                            }
                            if (result == null) {
                                result = SessionItem()
                                result.messageTime = message.timestamp
                                result.userId = uid
                                result.unreadNum++
                                result.body = body
                                sessionItem = result
                            }
                        }
                        // Type 1600 keys on the data's "touid" and shows its "text"; both are read
                        // with getInt and getString, so either missing key throws.
                        1600 -> {
                            val data = JSONObject(String(message.customElem.data, StandardCharsets.UTF_8))
                            uid = data.getInt("touid")
                            val body = data.getString("text")
                            val itemCount = fragment.mAdapter.getDataCount()
                            var result: SessionItem? = null
                            for (j in 0 until itemCount) {
                                val item = fragment.mAdapter.getItem(j)
                                if (item != null && item.userId == uid) {
                                    item.messageTime = message.timestamp
                                    item.unreadNum++
                                    item.body = body
                                    fragment.insertSessionItem(0, item)
                                    result = item
                                    break
                                }
                            }
                            if (result == null) {
                                result = SessionItem()
                                result.messageTime = message.timestamp
                                result.userId = uid
                                result.unreadNum++
                                result.body = body
                                sessionItem = result
                            }
                        }
                        // Type 1700 keys on the data's "from" via optInt and always shows the
                        // fixed birthday-party invite text.
                        1700 -> {
                            uid = JSONObject(String(message.customElem.data, StandardCharsets.UTF_8)).optInt("from")
                            val body: String = ResourceUtils.getString(R.string.wastor_birthday_party_invite)
                            val itemCount = fragment.mAdapter.getDataCount()
                            var result: SessionItem? = null
                            for (j in 0 until itemCount) {
                                val item = fragment.mAdapter.getItem(j)
                                if (item != null && item.userId == uid) {
                                    item.messageTime = message.timestamp
                                    item.userId = uid
                                    item.unreadNum++
                                    item.body = body
                                    fragment.insertSessionItem(0, item)
                                    result = item
                                    break
                                }
                            }
                            if (result == null) {
                                result = SessionItem()
                                result.messageTime = message.timestamp
                                result.userId = uid
                                result.unreadNum++
                                result.body = body
                                sessionItem = result
                            }
                        }
                        // Type 608 shows a level-upgrade text built from the data's "level", with
                        // a missing level formatted as 0, and keys on "touid", which is 0 if
                        // missing.
                        608 -> {
                            val cpLevel = JSONObject(String(message.customElem.data, StandardCharsets.UTF_8))
                            val upgradeTo = cpLevel.optInt("level")
                            val body = StringFormatter.format(ResourceUtils.getString(R.string.wastor_cp_level_upgrade_text), StringFormatter.formatCount(upgradeTo.toLong()))
                            // uid is set after the body is built, so a failure while formatting
                            // the body leaves uid at the previous message's value.
                            uid = cpLevel.optInt("touid")
                            val itemCount = fragment.mAdapter.getDataCount()
                            var result: SessionItem? = null
                            for (j in 0 until itemCount) {
                                val item = fragment.mAdapter.getItem(j)
                                if (item != null && item.userId == uid) {
                                    item.messageTime = message.timestamp
                                    item.userId = uid
                                    item.unreadNum++
                                    item.body = body
                                    fragment.insertSessionItem(0, item)
                                    result = item
                                    break
                                }
                            }
                            if (result == null) {
                                result = SessionItem()
                                result.messageTime = message.timestamp
                                result.userId = uid
                                result.unreadNum++
                                result.body = body
                                sessionItem = result
                            }
                        }
                        // Type 609 works like 1700: the key comes from optInt("from"), 0 when
                        // absent, and the body is the fixed memorial-day invite text.
                        609 -> {
                            uid = JSONObject(String(message.customElem.data, StandardCharsets.UTF_8)).optInt("from")
                            val body: String = ResourceUtils.getString(R.string.wastor_cp_memorial_day_invite)
                            val itemCount = fragment.mAdapter.getDataCount()
                            var result: SessionItem? = null
                            for (j in 0 until itemCount) {
                                val item = fragment.mAdapter.getItem(j)
                                if (item != null && item.userId == uid) {
                                    item.messageTime = message.timestamp
                                    item.userId = uid
                                    item.unreadNum++
                                    item.body = body
                                    fragment.insertSessionItem(0, item)
                                    result = item
                                    break
                                }
                            }
                            if (result == null) {
                                result = SessionItem()
                                result.messageTime = message.timestamp
                                result.userId = uid
                                result.unreadNum++
                                result.body = body
                                sessionItem = result
                            }
                        }
                        else -> {}
                    }
                } else {
                    // Messages without a custom element are always keyed on their numeric sender
                    // id, and uid is updated before the branch on the sender.
                    val fromUid = Integer.valueOf(message.sender)
                    uid = fromUid.toInt()
                    // Sender 10000 shares the fixed entry used by custom type 500 and always reads
                    // its body from the text element.
                    if (fromUid.toInt() == 10000) {
                        // The text element is dereferenced without a null check, so a non-text
                        // message from this sender throws and is skipped by the catch block.
                        var body = message.textElem.text
                        val itemCount = fragment.mAdapter.getDataCount()
                        var result: SessionItem? = null
                        for (j in 0 until itemCount) {
                            val item = fragment.mAdapter.getItem(j)
                            if (item != null && item.userId == 10000) {
                                item.messageTime = message.timestamp
                                item.unreadNum++
                                item.body = body
                                fragment.insertSessionItem(0, item)
                                result = item
                                break
                            }
                        }
                        // Only a newly created entry gets the share_moment fallback for an empty
                        // body; a matched entry takes the text as it is, even when empty.
                        if (result == null) {
                            result = SessionItem()
                            result.messageTime = message.timestamp
                            result.userId = uid
                            result.unreadNum++
                            sessionItem = result
                            if (TextUtils.isEmpty(body)) body = ResourceUtils.getString(R.string.wastor_share_moment)
                            result.body = body
                        }
                    } else {
                        // Other senders get the text, or a picture or voice placeholder string,
                        // checked in that order; any other element type leaves the body as an
                        // empty string.
                        var body: String? = ""
                        if (message.textElem != null) {
                            body = message.textElem.text
                        } else if (message.imageElem != null) {
                            body = ResourceUtils.getString(R.string.wastor_msg_pic)
                        } else if (message.soundElem != null) {
                            body = ResourceUtils.getString(R.string.wastor_msg_voice)
                        }
                        // Lookup keyed on the sender, so each peer has at most one entry updated
                        // per message, namely the first match in the adapter.
                        val itemCount = fragment.mAdapter.getDataCount()
                        var result: SessionItem? = null
                        for (j in 0 until itemCount) {
                            val item = fragment.mAdapter.getItem(j)
                            if (item != null && item.userId == uid) {
                                item.messageTime = message.timestamp
                                item.userId = uid
                                item.unreadNum++
                                item.body = body
                                fragment.insertSessionItem(0, item)
                                result = item
                                break
                            }
                        }
                        if (result == null) {
                            result = SessionItem()
                            result.messageTime = message.timestamp
                            result.userId = uid
                            result.unreadNum++
                            result.body = body
                            sessionItem = result
                        }
                    }
                }
            } catch (e: Exception) {
                // The stack trace is the only trace of a failure; the loop goes on to the next
                // message, and any uid set before the failure is kept.
                e.printStackTrace()
            }
            
            // 新建的会话项在未被隐藏时加入列表顶部
            if (sessionItem != null && !fragment.isHiddenSession(sessionItem)) {
                // New items pass the fragment's hidden-session check before being inserted; a
                // hidden item is dropped and its user is not synced here.
                fragment.insertSessionItem(0, sessionItem)
                // An item with userId 0, such as the follow entry from type 200, is inserted but
                // not synced.
                if (sessionItem.userId != 0) {
                    sync(sessionItem.userId)
                }
            }
        }
        
        if (uid != 0) {
            sync(uid)
        }
    }

    /**
     * Passes the decimal string of uid to a BatchUserInfoTask and hands that task to
     * ThreadUtil.execute; 42, for example, becomes "42".
     */
    private fun sync(uid: Int) {
        ThreadUtil.execute(BatchUserInfoTask("" + uid))
    }
}
