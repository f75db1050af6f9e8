/*
 * Last step of the text send chain: after the word check, it sends the text as a quick text
 * message to the presenter's partner with the shared send callback, and adds the returned message
 * to the chat list.
 */
package com.torlarex.wpty.page.chat

import unnamed.ImManager
import unnamed.UserDetail

class CheckedTextSender(val userInfo: UserDetail, val presenter: ChatPresenter) : (String?, Boolean) -> Unit {

    override fun invoke(text: String?, isCheckError: Boolean) {
        sendCheckedText(text, isCheckError)
    }

    fun sendCheckedText(text: String?, isCheckError: Boolean) {
        presenter.addMessage(
            ImManager.getInstance().sendQuickTextMessage(
                false, userInfo, presenter.getUserId(), text, presenter.getSendCallback()
            )
        )
    }
}
