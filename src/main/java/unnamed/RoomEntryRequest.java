package unnamed;

import java.io.Serializable;

/**
 * A room entry as the server returns it for the vip room list and as the recent-visit store keeps
 * it; lastVisitTime orders the recent visits, newest first.
 */
public class RoomEntryRequest implements Serializable {
	public long lastVisitTime;
}
