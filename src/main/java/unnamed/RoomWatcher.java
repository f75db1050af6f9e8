package unnamed;

/**
 * Registered with {@link RoomEventDispatcher}, which keeps each one once.
 */
public interface RoomWatcher {
}
