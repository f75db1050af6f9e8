/*
 * Removes the list stored under key from banner.subscriptions and, only when flag is set and the
 * list has items, offers each item from a copy of it to banner.pendingQueue and calls playNext. A
 * failed removal returns silently, and later failures are printed.
 */
package com.torlarex.wparty.kroom.ui.view

internal class DownloadCoroutine(
    private val banner: WastorGiftBanner,
    private val key: String,
    private val flag: Boolean
) {
    suspend operator fun invoke() {
        val list = try {
            banner.subscriptions.remove(key)
        } catch (e: Throwable) {
            return
        }
        try {
            if (flag && !list.isNullOrEmpty()) {
                ArrayList(list).forEach { item ->
                    banner.pendingQueue.offer(item)
                }
                banner.playNext()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
