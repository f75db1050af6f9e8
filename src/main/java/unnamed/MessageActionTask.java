package unnamed;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.torlarex.wpty.page.chat.PrivateChatFragment;

import kotlin.jvm.functions.Function1;

/**
 * The party info that a message action loaded, handed back to the chat page with its message.
 */
public final class MessageActionTask implements Function1<PartyInfo, kotlin.Unit> {
    public final PrivateChatFragment fragment;
    public final V2TIMMessage message;
    public final int kind;

    public MessageActionTask(PrivateChatFragment fragment, V2TIMMessage message, int kind) {
        this.fragment = fragment;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public kotlin.Unit invoke(PartyInfo info) {
        return PrivateChatFragment.runHandleSendResult(this.fragment, this.message, info);
    }
}
