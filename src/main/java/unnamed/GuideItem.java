package unnamed;

/**
 * A room that IM custom message 1701 invites the user into, queued by GuideQueue: the room id,
 * its topic shown as the title and its image.
 */
public final class GuideItem {
    public final int roomId;
    public final String title;
    public final String avatarUrl;

    public GuideItem(int roomId, String title, String avatarUrl) {
        this.roomId = roomId;
        this.title = title;
        this.avatarUrl = avatarUrl;
    }
}
