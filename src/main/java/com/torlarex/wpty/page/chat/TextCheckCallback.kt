package com.torlarex.wpty.page.chat

import unnamed.TextCheckUtil
import unnamed.UserInfo

class TextCheckCallback(val userInfo: UserInfo, val presenter: ChatPresenter) : (String, Boolean?) -> Unit {

    override fun invoke(text: String, isSkip: Boolean?) {
        onTextChecked(text, isSkip)
    }

    fun onTextChecked(text: String, isSkip: Boolean?) {
        // Throws when isSkip is null. A true value sends nothing.
        if (!isSkip!!) {
            // Only a passed pre-check reaches the full check. CheckedTextSender then sends the
            // text.
            TextCheckUtil.check(
                text, CheckedTextSender(
                    userInfo,
                    presenter
                )
            )
        }
    }
}
