package unnamed;

/**
 * A user of a PK side or a room task list, as the room messages carry it (a JSON list that Gson reads); the PK
 * round adds up the scores of each side.
 */
public class MicItem {
    public long score;
    public String avatar;
}
