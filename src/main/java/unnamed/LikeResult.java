package unnamed;

/**
 * The data of the server's reply to an added comment: the comment as it was stored. Comment lists
 * turn it into a top-level comment, or into a reply of its parent when parentId is set.
 */
public class LikeResult {
    public long commentId;
    public long parentId;
    public int targetId;
    public String content;
    public long createTime;
    public CommentItem.User user;
}
