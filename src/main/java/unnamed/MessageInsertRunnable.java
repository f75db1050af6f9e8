package unnamed;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.torlarex.wpty.page.chat.ChatEventListener;

import java.util.List;

/**
 * A page of chat history posted to the private chat's view: it goes above the shown messages and
 * the list moves to position.
 */
public final class MessageInsertRunnable implements Runnable {
    public final ChatEventListener listener;
    public final List<V2TIMMessage> messages;
    public final int position;
    public final int kind;

    public MessageInsertRunnable(ChatEventListener listener, List<V2TIMMessage> messages, int position, int kind) {
        this.listener = listener;
        this.messages = messages;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void run() {
        ChatEventListener.runInsertMessagesAndScroll(listener, messages, position);
    }
}
