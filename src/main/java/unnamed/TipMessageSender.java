package unnamed;

import com.torlarex.wpty.WastorApplication;

/**
 * Keeps a private chat's row in the conversation list in step with the chat: its last message
 * text and time, its unread count and its CP ring.
 */
public final class TipMessageSender {

    /** The row of uid shows text at time, with the CP state and ring given (0 and "" for none). */
    public void sendTip(int uid, String text, long time, int courting, int ringId, String ringUrl) {
        SessionItem item = new SessionItem();
        item.userId = uid;
        item.body = text;
        item.messageTime = time;
        item.courting = courting;
        item.ringId = ringId;
        sessions().updateUnreadCount(item, 0);
        sessions().updateCourtingRing(uid, courting, ringId, ringUrl);
    }

    /** The row of uid shows the chat's newest message, under the user's name and avatar. */
    public void sendTipWithUser(boolean unread, int uid, UserDetail user, String text, long time) {
        SessionItem item = new SessionItem();
        item.userId = uid;
        item.body = text;
        item.messageTime = time;
        if (user != null) {
            item.nick = user.getNick();
            item.avatar = user.getAvatar();
        }
        sessions().updateUnreadCount(item, unread ? 1 : 0);
    }

    /** The chat with uid has been read: its row's unread count goes back to 0. */
    public void clearTip(int uid) {
        SessionItem item = sessions().getSessionByUid(uid);
        if (item != null) {
            sessions().updateUnreadCount(item, -1);
        }
    }

    private static SessionDao sessions() {
        return SessionDao.getInstance(WastorApplication.getInstance());
    }
}
