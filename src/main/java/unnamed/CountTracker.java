/*
 * A Tracker that holds no state; its constructor ignores the owner argument.
 */
package unnamed;

public final class CountTracker implements Tracker {

    public CountTracker(TrackerOwner owner) {
    }
}
