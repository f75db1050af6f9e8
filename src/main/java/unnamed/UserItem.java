package unnamed;

/**
 * One row of the fans, following and search lists: the user and whether the logged-in user follows
 * them and they follow back.
 */
public class UserItem extends UserProfile {
    public boolean isFollowing;
    public boolean isMutual;
}
