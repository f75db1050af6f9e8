package unnamed;

/**
 * A user mentioned (@nick) in a public chat message; the message carries the list as its "users" JSON, and
 * {@link RoomCore#linkifyAt} turns each "@nick" into a link to the user's card.
 */
public class UserInfoEntry {
    public String uid;
    public String nick;
}
