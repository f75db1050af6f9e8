package unnamed;

/**
 * The sender or receiver of a gift in a room's gift events: who gave, and to whom.
 */
public class GiftSender {
    public int uid;
    public String nickname;
    public String avatar;
}
