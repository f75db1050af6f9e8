package unnamed;

import com.torlarex.wpty.page.chat.MessageAdapter;

/** {@link MomentClickListener} under the name that the sent card calls. */
public final class ChatClickListener6 extends MomentClickListener {
    public ChatClickListener6(MessageAdapter owner, int usid, int uid, int kind) {
        super(owner, usid, uid, kind);
    }
}
