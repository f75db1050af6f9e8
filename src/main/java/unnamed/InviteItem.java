package unnamed;

/**
 * One user in a room's apply-mic list. micIndex is the seat asked for, below 0 for any seat;
 * fromMicIndex is the seat the user moves from, below 0 when the user holds none.
 */
public class InviteItem {
    public String uid;
    public String nickname;
    public String avatar;
    public int gender;
    public int position;
    public int micIndex = -1;
    public int fromMicIndex = -1;
    /** In seconds. */
    public long applyTime;
}
