package unnamed;

/**
 * What a reply row shows: the reply, its author and, for a reply to a reply, the user answered.
 */
public class CommentContent {
    public String id;
    public String content;
    public String userId;
    public String userName;
    public String replyUserId;
    public String replyUserName;
}
