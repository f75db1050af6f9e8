/*
 * Connects getHistoryMessageList to the presenter: a success posts the list to onHistoryLoaded
 * with the presenter's current user ID, and an error only ends the loading state. Exceptions
 * thrown in onHistoryLoaded are caught and dropped.
 */
package com.torlarex.wpty.page.chat

import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback

class HistoryCallback(val presenter: ChatPresenter) : V2TIMValueCallback<List<V2TIMMessage>> {
    override fun onError(code: Int, desc: String?) {
        presenter.getCallback()?.onLoadFinished()
    }

    override fun onSuccess(list: List<V2TIMMessage>?) {
        handleHistoryResult(list)
    }

    fun handleHistoryResult(list: List<V2TIMMessage>?) {
        presenter.postDelayed { onHistoryLoadedInternal(list) }
    }

    private fun onHistoryLoadedInternal(list: List<V2TIMMessage>?) {
        runCatching {
            presenter.onHistoryLoaded(presenter.getUserId(), list)
        }
    }
}
