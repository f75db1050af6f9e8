package unnamed;

/**
 * One change to the state of an indexed entry: delivered and read flags, a read time and a
 * timestamp (both in milliseconds), each null when unchanged.
 */
public class StateUpdate {
    public final int index;
    public Boolean delivered;
    public Boolean read;
    public Long readTime;
    public Long timestamp;
    /** Whether the timestamp replaces the stored ones instead of joining them. */
    public boolean reset;
    /** Whether the timestamp starts a new run, which clears the stored ones where dedup is on. */
    public boolean restart;

    public StateUpdate(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public boolean resetsTimestamps() {
        return reset;
    }

    public boolean restartsTimestamps() {
        return restart;
    }
}
