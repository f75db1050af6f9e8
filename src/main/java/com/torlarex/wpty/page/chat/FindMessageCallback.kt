/*
 * Handles the findMessages result for an accepted courting message: the first message found is
 * added to the chat and the view scrolls to the bottom, while errors and null or empty results do
 * nothing.
 */
package com.torlarex.wpty.page.chat

import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback

class FindMessageCallback(val presenter: ChatPresenter) : V2TIMValueCallback<List<V2TIMMessage>> {
    override fun onError(code: Int, desc: String?) {
    }

    override fun onSuccess(msgs: List<V2TIMMessage>?) {
        msgs?.let { list ->
            if (list.isNotEmpty()) {
                val message = list[0]
                presenter.addMessage(message)
                presenter.getCallback()?.onScrollToBottom()
            }
        }
    }
}
