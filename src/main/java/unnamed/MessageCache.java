package unnamed;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * ImManager's message queue: holds the message waiting to be handed to a chat.
 */
public final class MessageCache {
    private V2TIMMessage pendingMessage;

    public V2TIMMessage getPendingMessage() {
        return pendingMessage;
    }
}
