/*
 * Applies a new message of one type to the session list: it updates the matching session in the
 * adapter, otherwise in the fragment's sessionItems, otherwise creates one, then merges the result
 * into SessionDao and reloads the list. Time and body are only overwritten when given (time above
 * zero, body non-empty), while unreadNum is always set. The whole body runs in runCatching, so any
 * exception silently stops the remaining steps.
 */
package unnamed

import android.text.TextUtils
import miller.MillerParty

internal class UpdateTypeFirstCoroutine(
    private val messageType: Int,
    private val messageTime: Long,
    private val body: String?,
    private val unreadNum: Int,
    private val fragment: MsgListFragment
) : suspend () -> Unit {
    override suspend fun invoke() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        runCatching {
            val sessions = ArrayList<SessionItem?>()
            sessions.addAll(fragment.mAdapter.data)
            var holder: SessionItem? = null
            for (i in sessions.indices) {
                val session = sessions[i]
                if (session != null && session.messageType == messageType) {
                    holder = session
                    if (messageTime > 0) {
                        session.messageTime = messageTime
                    }
                    if (!TextUtils.isEmpty(body)) {
                        session.body = body
                    }
                    session.unreadNum = unreadNum
                    // The stored timestamp is read before mergeSessionByType below, so it still
                    // holds the value from before this update; stored 1000 with incoming 2000
                    // moves the session to row 0, while messageTime 0 or an equal time only
                    // refreshes row i plus the header count.
                    if (messageTime > 0 &&
                        SessionDao.getInstance(fragment.activity)
                            .getTimestampByType(messageType) != messageTime
                    ) {
                        fragment.insertSessionItem(0, session)
                    } else {
                        fragment.runOnReady(RemoveItemAction(fragment, i))
                    }
                    break
                }
            }
            if (holder == null && fragment.sessionItems != null) {
                val items = fragment.sessionItems
                if (items != null) {
                    // This inner runCatching keeps a failure in the fallback search from skipping
                    // the creation, merge and reload that follow.
                    runCatching {
                        for (i in 0 until items.size) {
                            val candidate = items[i]
                            if (candidate.messageType == messageType) {
                                holder = candidate
                                if (messageTime > 0) {
                                    candidate.messageTime = messageTime
                                }
                                if (!TextUtils.isEmpty(body)) {
                                    candidate.body = body
                                }
                                candidate.unreadNum = unreadNum
                                break
                            }
                        }
                    }
                }
            }
            // With no match and messageTime 0 nothing is created, so holder is still null when
            // passed to mergeSessionByType.
            if (holder == null && messageTime > 0) {
                val created = SessionItem()
                created.messageType = messageType
                created.body = body
                created.messageTime = messageTime
                created.unreadNum = unreadNum
                holder = created
                fragment.insertSessionItem(0, created)
            }
            SessionDao.getInstance(fragment.context).mergeSessionByType(holder, messageType, true)
            // A reload that read the stored rows before this merge may land after the row above: reload after it.
            fragment.loadSessionList()
        }
    }
}
