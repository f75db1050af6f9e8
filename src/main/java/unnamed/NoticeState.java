package unnamed;

/** The room notice from the last notice update: room id, text and status. */
public final class NoticeState {
    public int rid;
    public String desc = "";
    public int status;
}
