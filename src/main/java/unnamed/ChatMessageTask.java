/*
 * A Runnable that carries one IM message and its chat presenter, so the presenter's work can be
 * posted and run later. Action 0 passes the message to notifyNewMessageInternal. Every other
 * action value reports it through the static send-success callback instead.
 */
package unnamed;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.torlarex.wpty.page.chat.ChatPresenter;
import com.torlarex.wpty.page.chat.SendCallback;

public final class ChatMessageTask implements Runnable {
    public final int action;
    public final V2TIMMessage message;
    public final ChatPresenter presenter;

    public ChatMessageTask(ChatPresenter presenter, V2TIMMessage message, int action) {
        this.action = action;
        this.presenter = presenter;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        V2TIMMessage v2TIMMessage = this.message;
        ChatPresenter chatPresenter = this.presenter;
        switch (this.action) {
            case 0:
                chatPresenter.notifyNewMessageInternal(v2TIMMessage);
                return;
            default:
                SendCallback.onSendSuccessInternal(chatPresenter, v2TIMMessage);
                return;
        }
    }
}
