package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One top-level comment of a moment as the comment list returns it, with the first replies and
 * the current user's like state.
 */
public class CommentItem {
    public long commentId;
    public long replyId;
    public int targetId;
    public String content;
    /** Seconds since the epoch. */
    public long createTime;
    public int likeCount;
    /** 1 when the current user likes the comment. */
    public int likeStatus;
    public int replyCount;
    public User user;
    public List<CommentData> subComments = new ArrayList<>();

    /** The comment the server stored for an added top-level comment. */
    public static CommentItem from(LikeResult result) {
        CommentItem item = new CommentItem();
        item.commentId = result.commentId;
        item.targetId = result.targetId;
        item.content = result.content;
        item.createTime = result.createTime;
        item.user = result.user;
        return item;
    }

    /** The author of a comment. */
    public static class User {
        public long userId;
        public String nickname;
        public String avatar;
        /** The room the author is in, 0 when in none. */
        public int roomId;
        public int[] onlineStatus;
    }
}
