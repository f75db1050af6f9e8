package unnamed;

import com.torlarex.wpty.page.chat.ChatEventListener;

/**
 * A change of the private chat's list posted to its view: kind 0 ends a refresh, kind 1 redraws
 * the list and scrolls to the newest message.
 */
public final class ListUpdateRunnable implements Runnable {
    public final ChatEventListener listener;
    public final int kind;

    public ListUpdateRunnable(ChatEventListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ChatEventListener.runRefreshAndLoad(listener);
        } else {
            ChatEventListener.runStopRefresh(listener);
        }
    }
}
