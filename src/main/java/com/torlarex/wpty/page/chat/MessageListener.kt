/*
 * Receives IM events for the presenter and posts them through postDelayed before touching its
 * state. For each received batch, only the first message is handled. A revoke replaces the
 * matching list entry with a revoked placeholder, refreshes the summary when that entry was last,
 * and redraws its row.
 */
package com.torlarex.wpty.page.chat

import com.tencent.imsdk.v2.V2TIMMessage

import unnamed.ImManager

class MessageListener(val presenter: ChatPresenter) : ImManager.ImListener {

    override fun onMessagesReceived(msgs: List<V2TIMMessage>?, isRead: Boolean) {
        // A null or empty batch returns at once; isRead is passed on as handleIncomingMessage's
        // second argument.
        val first = msgs?.getOrNull(0) ?: return
        presenter.postDelayed {
            handleMessageUpdateInternal(presenter, first, isRead)
        }
    }

    override fun onMessageRevoked(id: String?) {
        presenter.postDelayed { markMessageRevokedInternal(presenter, id) }
    }

    private fun markMessageRevokedInternal(
        chatPresenter: ChatPresenter, id: String?
    ) {
        val list = chatPresenter.getMessageList()
        var pos = -1
        for ((i, msg) in list.withIndex()) {
            if (msg.msgID == id) {
                pos = i
                break
            }
        }

        // An ID with no match in the list leaves the list unchanged.
        if (pos < 0) return
        list[pos] = ImManager.getInstance().newRevokedMessage()
        // The summary is refreshed after the replacement, so it shows the revoked tip, not the
        // original message.
        if (pos == list.lastIndex) {
            chatPresenter.refreshSessionSummary(list[list.lastIndex])
        }
        chatPresenter.getCallback()?.notifyItemChanged(pos)
    }

    private fun handleMessageUpdateInternal(
        chatPresenter: ChatPresenter, message: V2TIMMessage, isRead: Boolean
    ) {
        chatPresenter.handleIncomingMessage(message, isRead)
    }
}
