package unnamed;

import com.torlarex.wpty.page.chat.PrivateChatFragment;

/**
 * Sends the CP-disconnect tip off the main thread: kind 0 the refusal, kind 1 the agreement.
 */
public final class ChatStatusTask implements Runnable {
    public final PrivateChatFragment fragment;
    public final int kind;

    public ChatStatusTask(PrivateChatFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: PrivateChatFragment.runSendRefuseDisconnectTip(this.fragment); return;
            default: PrivateChatFragment.runSendAgreeDisconnectTip(this.fragment); return;
        }
    }
}
