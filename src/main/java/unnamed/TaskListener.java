package unnamed;

import java.util.List;

/**
 * Listens for the room's PK/task progress that {@link RoomEventDispatcher} hands on: the state,
 * the seconds left, the two teams' seats and the title.
 */
public interface TaskListener {

    void onTaskUpdate(int status, int seconds, List<MicItem> redList, List<MicItem> blueList, String title);
}
