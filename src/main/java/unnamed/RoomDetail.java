package unnamed;

import java.util.List;

/**
 * The room's game center list (room.getActivityGamesV2), cached by {@link RoomManager#fetchRoomInfo}:
 * the grid games, the games pinned to the footer row and the ranking banner shown among them.
 */
public class RoomDetail {
    public List<GameItem> items;
    public List<GameItem> pinned;
    public String footer;
}
