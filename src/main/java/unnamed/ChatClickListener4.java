/*
 * Routes a click on a chat view to one of three static MessageAdapter handlers, chosen by the
 * action code fixed at construction, passing the adapter and the clicked view.
 */
package unnamed;

import android.view.View;

import com.torlarex.wpty.page.chat.MessageAdapter;

public final class ChatClickListener4 implements View.OnClickListener {
    public final int action;
    public final MessageAdapter chatHandler;

    public ChatClickListener4(MessageAdapter chatHandler, int action) {
        this.action = action;
        this.chatHandler = chatHandler;
    }

    @Override
    public final void onClick(View view) {
        MessageAdapter chatAdapter = this.chatHandler;
        // Codes 0 and 1 pick entry click and retry; every other value falls through to the
        // couple-card handler.
        switch (this.action) {
            case 0:
                MessageAdapter.callOnCoupleEntryClick(chatAdapter, view);
                return;
            case 1:
                MessageAdapter.callRequestRetry(chatAdapter, view);
                return;
            default:
                MessageAdapter.callOnCoupleCardClick(chatAdapter, view);
                return;
        }
    }
}
