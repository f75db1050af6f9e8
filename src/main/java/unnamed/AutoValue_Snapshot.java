/*
 * Holds one immutable snapshot: a timestamp with the request and event data it belongs to, fixed
 * at construction and read back through Snapshot's getters.
 */
package unnamed;

/**
 * The value class behind Snapshot.create: the three values it was made with, compared by value.
 */
final class AutoValue_Snapshot extends Snapshot {
    private final long timestamp;
    private final ChatRequest source;
    private final EventData info;

    AutoValue_Snapshot(long timestamp, ChatRequest source, EventData info) {
        this.timestamp = timestamp;
        // Rejecting null here is what lets equals and hashCode call source and info methods
        // without checks.
        if (source == null) {
            throw new NullPointerException("Null source");
        }
        this.source = source;
        if (info == null) {
            throw new NullPointerException("Null info");
        }
        this.info = info;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public ChatRequest getSource() {
        return source;
    }

    @Override
    public EventData getInfo() {
        return info;
    }

    @Override
    public String toString() {
        return "Snapshot{timestamp=" + timestamp + ", source=" + source + ", info=" + info + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any Snapshot subclass can match, since the comparison goes through its getters rather
        // than these fields.
        if (!(o instanceof Snapshot)) {
            return false;
        }
        Snapshot that = (Snapshot) o;
        return timestamp == that.getTimestamp()
                && source.equals(that.getSource())
                && info.equals(that.getInfo());
    }

    @Override
    public int hashCode() {
        int h = 1000003;
        // Folds the long into an int by XORing its high and low 32 bits, so both halves affect the
        // hash.
        h ^= (int) ((timestamp >>> 32) ^ timestamp);
        h *= 1000003;
        h ^= source.hashCode();
        h *= 1000003;
        h ^= info.hashCode();
        return h;
    }
}
