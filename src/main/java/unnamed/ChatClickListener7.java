package unnamed;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.torlarex.wpty.page.chat.MessageAdapter;

/** {@link DisconnectClickListener} under the name that the sent card calls. */
public final class ChatClickListener7 extends DisconnectClickListener {
    public ChatClickListener7(MessageAdapter owner, V2TIMMessage message, int position, int kind) {
        super(owner, message, position, kind);
    }
}
