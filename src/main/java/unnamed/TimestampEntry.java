/*
 * Holds one index and a list of times as a message object. The static block creates one shared
 * default instance and registers it with GeneratedMessage, and newBuilder asks that default for a
 * builder. Fields change only through the package-private static setters, which
 * TimestampEntryBuilder calls on its own instance.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The timestamps, in seconds, recorded for the message at one index.
 */
public final class TimestampEntry extends GeneratedMessage {
    private static final TimestampEntry DEFAULT_INSTANCE;
    private int index_;
    /**
     * Starts as the empty list, so an entry that never got times reads as empty rather than null.
     */
    private List<Long> times_ = Collections.emptyList();

    static {
        TimestampEntry message = new TimestampEntry();
        DEFAULT_INSTANCE = message;
        GeneratedMessage.registerDefaultInstance(TimestampEntry.class, message);
    }

    private TimestampEntry() {
    }

    public static TimestampEntryBuilder newBuilder() {
        return (TimestampEntryBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static TimestampEntry getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static void setIndex(TimestampEntry message, int index) {
        message.index_ = index;
    }

    /** Appends to a new list, so a message built earlier keeps its own times. */
    static void addAllTimes(TimestampEntry message, Iterable<? extends Long> values) {
        message.times_ = StateSummary.appended(message.times_, values);
    }

    public int getIndex() {
        return index_;
    }

    public List<Long> getTimesList() {
        return times_;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method) {
            case 1:
                return (byte) 1;
            case 3:
                // The field names are plain strings in the order index_, times_, so renaming
                // either field does not update them.
                return GeneratedMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"index_", "times_"});
            case 4:
                return new TimestampEntry();
            case 5:
                return new TimestampEntryBuilder();
            case 6:
                return DEFAULT_INSTANCE;
            default:
                // Codes not listed here, such as 2, return null.
                return null;
        }
    }
}
