package unnamed;

import java.util.List;

/**
 * The recent-rooms block at the top of a room list: its title and the rooms last visited.
 */
public final class RecentRooms {
    public String title;
    public List<RoomProfile> rooms;

    public String getTitle() {
        return title;
    }

    public List<RoomProfile> getRooms() {
        return rooms;
    }
}
