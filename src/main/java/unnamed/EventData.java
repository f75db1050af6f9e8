package unnamed;

/**
 * The event that a Snapshot stores together with its time stamp and its source.
 */
public abstract class EventData {
}
