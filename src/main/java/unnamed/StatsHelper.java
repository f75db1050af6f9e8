package unnamed;

/**
 * Working object built beside the room and game cards while a sent custom message is bound.
 */
public class StatsHelper {
}
