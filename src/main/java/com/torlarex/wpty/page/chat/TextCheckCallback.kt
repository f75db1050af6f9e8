/*
 * Middle step of the text send chain: it receives the prohibited-word result and, unless told to
 * skip, runs the async word check with a CheckedTextSender for the same user and presenter.
 */
package com.torlarex.wpty.page.chat

import unnamed.SensitiveWordManager
import unnamed.UserDetail

class TextCheckCallback(val userInfo: UserDetail, val presenter: ChatPresenter) : (String?, Boolean) -> Unit {

    override fun invoke(text: String?, isSkip: Boolean) {
        onTextChecked(text, isSkip)
    }

    fun onTextChecked(text: String?, isSkip: Boolean) {
        // A true value sends nothing.
        if (!isSkip) {
            SensitiveWordManager.checkWordsAsync(
                text, CheckedTextSender(
                    userInfo,
                    presenter
                )
            )
        }
    }
}
