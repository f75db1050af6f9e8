/*
 * Runnable that defers one of two ChatPresenter actions, chosen by the int code fixed at
 * construction. Code 0 adds the welcome tip, and any other value marks the tips as read, so an
 * unknown code falls into the read path.
 */
package unnamed;

import com.torlarex.wpty.page.chat.ChatPresenter;

public final class ChatCallbackRunnable implements Runnable {
    public final int action;
    public final ChatPresenter chatPage;

    public ChatCallbackRunnable(int action, ChatPresenter action2) {
        this.action = action;
        this.chatPage = action2;
    }

    @Override
    public final void run() {
        int action = this.action;
        ChatPresenter chatPresenter = this.chatPage;
        switch (action) {
            case 0:
                chatPresenter.addWelcomeTip();
                return;
            default:
                chatPresenter.markTipsAsReadInternal();
                return;
        }
    }
}
