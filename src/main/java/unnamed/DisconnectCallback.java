package unnamed;

import com.torlarex.wpty.page.chat.PrivateChatFragment;

import kotlin.jvm.functions.Function1;

/**
 * The answer to a CP-disconnect request: kind 1 for the refusal (request 1), kind 0 for the
 * agreement (request 3). index is the row of the request message.
 */
public final class DisconnectCallback implements Function1<AskItem, kotlin.Unit> {
    public final PrivateChatFragment fragment;
    public final int index;
    public final int kind;

    public DisconnectCallback(PrivateChatFragment fragment, int index, int kind) {
        this.fragment = fragment;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public kotlin.Unit invoke(AskItem item) {
        switch (this.kind) {
            case 1: return PrivateChatFragment.runHandleDisconnectResult(this.fragment, this.index, item);
            default: return PrivateChatFragment.runHandleDisconnectResultB(this.fragment, this.index, item);
        }
    }
}
