/*
 * Keeps one process-wide set of room ids behind synchronized add and remove. Subscribing twice
 * keeps a single entry, and removing an id that is not there changes nothing.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/** The room ids this device subscribed to in this run. */
public final class RoomSubscriptions {
    private static final RoomSubscriptions INSTANCE = new RoomSubscriptions();
    private final Set<Integer> roomIds = new HashSet<>();

    public static RoomSubscriptions getInstance() {
        return INSTANCE;
    }

    public synchronized void subscribe(int roomId) {
        roomIds.add(roomId);
    }

    public synchronized void unsubscribe(int roomId) {
        roomIds.remove(roomId);
    }
}
