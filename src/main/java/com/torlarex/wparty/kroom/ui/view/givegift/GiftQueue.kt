/*
 * Tracks pending gift entries in a deque keyed by their unique string and reports changes through
 * the callback. A gift whose key is already queued is attached to that entry and reported with
 * onGiftEnd. Otherwise a new entry is created, placed at the front if isPriority() is true or at
 * the back if not, and dispatched. remove drops the entry with the given key and then dispatches
 * the first entry whose isReady() is true.
 */
package com.torlarex.wparty.kroom.ui.view.givegift

import unnamed.GiftEntry
import unnamed.RoomGiftInfo
import unnamed.GiftSender
import unnamed.StringUtils

class GiftQueue(
    private val callback: GiftQueueCallback
) {
    private val queue = ArrayDeque<GiftEntry>()

    private fun dispatch(info: GiftEntry) {
        if (info.isPriority()) callback.onGiftAdd(info)
        else callback.onGiftStart(info)
    }

    fun enqueue(giftBean: RoomGiftInfo,
                from: GiftSender,
                to: GiftSender) {
        // Gifts with a null or blank unique are ignored and never reach the callback.
        val unique = giftBean
            .unique
            ?.takeIf {
                !StringUtils.isBlank(it)
            }?: return
        val existing = queue.firstOrNull {
            it.unique == unique
        }
        if (existing != null) {
            existing.attach(giftBean)
            return callback.onGiftEnd(existing)
        }
        val entry = GiftEntry(unique, from, to)
        entry.attach(giftBean)
        if (entry.isPriority()) {
            // Priority entries go ahead of everything already queued, so the next scan in remove
            // finds them first.
            queue.addFirst(entry)
        } else {
            queue.addLast(entry)
        }
        dispatch(entry)
    }

    fun clear() {
        queue.forEach {
            it.cancel()
        }
        queue.clear()
    }

    /**
     * A blank key returns before anything is dispatched. A key that matches nothing still leads to
     * the dispatch of the first ready entry.
     */
    fun remove(unique: String) {
        if (StringUtils.isBlank(unique)) return
        queue.firstOrNull { it.unique == unique }
            ?.also {
                queue.remove(it)
            }

        queue.firstOrNull { it.isReady() }
            ?.also {
                dispatch(it)
            }
    }

    interface GiftQueueCallback {
        fun onGiftAdd(info: GiftEntry)
        fun onGiftStart(info: GiftEntry)
        fun onGiftEnd(info: GiftEntry)
    }

}
