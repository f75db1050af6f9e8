package unnamed;

/**
 * One reply under a comment; type 1 is a reply to another reply, whose author is replyUser.
 */
public class CommentData {
    public long id;
    public String content;
    public int type;
    public User user;
    public User replyUser;

    /** The reply the server stored for an added reply. */
    public static CommentData from(LikeResult result) {
        CommentData data = new CommentData();
        data.id = result.commentId;
        data.content = result.content;
        if (result.user != null) {
            data.user = new User();
            data.user.id = result.user.userId;
            data.user.name = result.user.nickname;
        }
        return data;
    }

    /** A user named in a reply. */
    public static class User {
        public long id;
        public String name;
    }
}
