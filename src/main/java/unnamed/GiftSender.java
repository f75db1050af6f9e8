package unnamed;

import java.io.Serializable;

/**
 * The sender or receiver of a gift in a room's gift events: who gave, and to whom.
 */
public class GiftSender implements Serializable {
    public int uid;
    public String nickname;
    public String avatar;
}
