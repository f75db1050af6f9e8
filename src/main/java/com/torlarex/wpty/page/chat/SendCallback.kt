/*
 * Handles results for sends that ImManager starts with this callback. A success posts a
 * ChatMessageTask for the sent message. onSendSuccessInternal runs its steps in order: redraw the
 * row, maybe insert the daily tip, check the follow tip, then refresh the summary. Failures are
 * logged as app_sendMsg_fail with a reason chosen by error code.
 */
package com.torlarex.wpty.page.chat

import com.miller.parties.R
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback

import unnamed.ActivityNavigator
import unnamed.EventTracker
import unnamed.ResourceUtils
import unnamed.AppToast
import unnamed.ChatMessageTask

class SendCallback(val presenter: ChatPresenter) : V2TIMSendCallback<V2TIMMessage> {

    override fun onProgress(process: Int) {
    }

    override fun onSuccess(msg: V2TIMMessage?) {
        msg?.let { handleSendSuccess(it) }
    }

    companion object {
        @JvmStatic
        fun onSendSuccessInternal(
            chatPresenter: ChatPresenter, message: V2TIMMessage
        ) {
            // notifyMessageChanged matches by equality, so a message not yet in the list is not
            // redrawn.
            chatPresenter.notifyMessageChanged(message)
            chatPresenter.sendDailyCheckIn()
            chatPresenter.maybeSendInviteTip()
            chatPresenter.refreshSessionSummary(message)
        }
    }

    fun handleSendSuccess(message: V2TIMMessage?) {
        if (message != null) {
            // Posted with 1 as ChatMessageTask's third argument, where addMessage uses 0.
            presenter.postDelayed(runnable = ChatMessageTask(presenter, message, 1))
        }
    }

    override fun onError(code: Int, desc: String) {
        when (code) {
            // Code 120403 also adds a local wealth-level tip to the chat.
            120403 -> {
                presenter.addWealthLevelTip()
                EventTracker.Builder("app_sendMsg_fail").put("reason", "财富等级不足").build().send()
            }

            120433 -> {
                // Code 120433 shows a toast on the top activity, and no message is added.
                AppToast.show(ActivityNavigator.getTopActivity(), ResourceUtils.getString(R.string.wastor_noble_privacy_tip))
                EventTracker.Builder("app_sendMsg_fail").put("reason", "被拉黑").build().send()
            }

            else -> {
                // Every other code is logged with the network reason.
                EventTracker.track(
                    "app_sendMsg_fail", "reason", "网络"
                )
            }
        }
    }
}
