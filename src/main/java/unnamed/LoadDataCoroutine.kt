/*
 * startLoad wraps doLoadData in a suspend block. doLoadData reads every session from SessionDao
 * into fragment.sessionItems and drops hidden or bodiless items. It marks the session that belongs
 * to the current user's cp and expires courting sessions older than a day. It then hands the
 * result to the fragment through runOnReady, using MoveToTopAction when the adapter is empty and
 * MergeAndMoveToTopAction otherwise. Last, it loads new fans and schedules loadSessionList one
 * second later.
 */
package unnamed

import com.torlarex.wpty.WastorApplication
import kotlin.jvm.internal.Ref.ObjectRef
import miller.MillerParty

/**
 * Builds the block that reloads the message list from the local session store.
 */
fun startLoad(fragment: MsgListFragment): suspend () -> Unit = {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    doLoadData(fragment)
}

/**
 * Filters fragment.sessionItems in place through the iterator, so the fragment keeps the trimmed
 * list.
 */
private fun doLoadData(fragment: MsgListFragment){
    val sessions = SessionDao.getInstance(WastorApplication.getContext()).getAllSessions();
    fragment.sessionItems = sessions
    // A null list returns before selectedIndex is reset, and also skips loadNewFans and the
    // delayed reload.
    if (fragment.sessionItems == null) {
        return
    }
    val userInfoManager = UserInfoManager.getInstance()
    val currentUser = userInfoManager.currentUser
    // The ObjectRef lets the queued action read the cp session found during the loop. It stays
    // null when no item matches.
    val cpSessionItem = ObjectRef<SessionItem?>()
    (fragment).selectedIndex = -1
    if (currentUser != null) {
        val cpInfo = currentUser.cpInfo
        if (cpInfo != null) {
            val cpUid = cpInfo.cpUid
            if (cpUid > 0) {
                (fragment).selectedIndex = cpUid
            }
        }
    }
    // An empty adapter takes the full list, while a populated one is merged against what it
    // already shows.
    val currentList = (fragment).mAdapter.data
    if (currentList.isEmpty()) {
        fragment.sessionItems?.let {
            val iterator = it.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (fragment.isHiddenSession(item) || item.body == null) {
                    iterator.remove()
                } else {
                    val cpInfo = currentUser?.cpInfo
                    if (currentUser != null) {
                        if (cpInfo != null) {
                            // && binds tighter than ||, so this reads as (cpUid > 0 and userId
                            // equals cpUid) or isCourting(). The inner check still marks hasCp
                            // only for the cp's own session, and only when a current user with
                            // cpInfo exists.
                            if (cpInfo.cpUid > 0 && item.userId == cpInfo.cpUid || item.isCourting()) {
                                if (cpInfo != null) {
                                    if (item.userId == cpInfo.cpUid) {
                                        item.hasCp = true
                                        cpSessionItem.element = item
                                    }
                                }
                            }
                        }
                    }

                    // A 10-digit time is in seconds
                    var time = item.messageTime
                    // A value such as 1600000000 has 10 digits and becomes 1600000000000 ms. A
                    // 13-digit millisecond value is left unchanged.
                    if (("" + time).length == 10) {
                        time *= 1000
                    }
                    // 86400000 ms is 24 hours. An expired courting session loses its ring data,
                    // and its stored unread count is set to 0.
                    if (item.courting == 1 && System.currentTimeMillis() - time >= 86400000) {
                        item.courting = 0
                        item.ringId = 0
                        item.ringUrl = ""
                        SessionDao.getInstance(WastorApplication.getContext()).updateUnreadCount(item, 0)
                    }
                }
            }
            fragment.runOnReady(MoveToTopAction(cpSessionItem, fragment))
        }
    } else {

        // This is a copy of the items now displayed. Each fresh item that it contains, matched by
        // SessionItem equality, is removed from it. What remains is the set of displayed items
        // that are missing from the new list.
        val result = ArrayList(currentList)
        fragment.sessionItems?.let {
            val iterator = it.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (fragment.isHiddenSession(item) || item.body == null) {
                    iterator.remove()
                } else {
                    // Only fresh items already on display get the cp marking and courting expiry
                    // here. New items stay in sessionItems untouched.
                    if (result.contains(item)) {
                        val cpInfo = currentUser?.cpInfo
                        if (currentUser != null) {
                            if (cpInfo != null) {
                                if (cpInfo.cpUid > 0 && item.userId == cpInfo.cpUid || item.isCourting()) {
                                    if (cpInfo != null) {
                                        if (item.userId == cpInfo.cpUid) {
                                            item.hasCp = true
                                            cpSessionItem.element = item
                                        }
                                    }
                                }
                            }
                        }
                        // A 10-digit time is in seconds
                        var time = item.messageTime
                        if (("" + time).length == 10) {
                            time *= 1000
                        }
                        if (item.courting == 1 && System.currentTimeMillis() - time >= 86400000) {
                            item.courting = 0
                            item.ringId = 0
                            item.ringUrl = ""
                            SessionDao.getInstance(WastorApplication.getContext()).updateUnreadCount(item, 0)
                        }
                        result.remove(item)
                    }
                }
            }

            // The action receives the leftover displayed items together with the cp reference.
            fragment.runOnReady(MergeAndMoveToTopAction(result, fragment, cpSessionItem))
        }
    }
    fragment.loadNewFans()
    // View.postDelayed runs loadSessionList on the UI thread about 1000 ms after this load.
    fragment.recyclerView.postDelayed({
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        fragment.loadSessionList()
    }, 1000L)
}
