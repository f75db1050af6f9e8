/*
 * Carries four repeated fields of message state as a message object filled in only by
 * StateSummaryBuilder through the package-private addAll methods. Each addAll replaces the field
 * with a new unmodifiable list made by appended, so a list that a caller got earlier from a getter
 * keeps its old contents. Every list starts as the empty list, and the default instance made at
 * class load backs newBuilder and the unset summaries of StateMessage.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Read and delivered state of a run of messages: the read and delivered bit sets as 64-bit words,
 * the read times and the timestamps per index.
 */
public final class StateSummary extends GeneratedMessage {
    private static final StateSummary DEFAULT_INSTANCE;
    private List<Long> readBits_ = Collections.emptyList();
    private List<Long> deliveredBits_ = Collections.emptyList();
    private List<ReadTimeEntry> readTimes_ = Collections.emptyList();
    private List<TimestampEntry> timestamps_ = Collections.emptyList();

    static {
        StateSummary message = new StateSummary();
        DEFAULT_INSTANCE = message;
        GeneratedMessage.registerDefaultInstance(StateSummary.class, message);
    }

    private StateSummary() {
    }

    public static StateSummaryBuilder newBuilder() {
        return (StateSummaryBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static StateSummary getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /** A new list holding the old values and then the added ones; built messages keep theirs. */
    static <T> List<T> appended(List<T> list, Iterable<? extends T> values) {
        // The copy is needed because the starting empty list and earlier results are unmodifiable
        // and cannot be added to; for example, [1, 2] with values [3] gives a new [1, 2, 3] and
        // leaves [1, 2] as it was.
        List<T> result = new ArrayList<>(list);
        // A null values iterable throws NullPointerException here; null elements are kept.
        for (T value : values) {
            result.add(value);
        }
        return Collections.unmodifiableList(result);
    }

    static void addAllReadBits(StateSummary message, Iterable<? extends Long> values) {
        message.readBits_ = appended(message.readBits_, values);
    }

    static void addAllDeliveredBits(StateSummary message, Iterable<? extends Long> values) {
        message.deliveredBits_ = appended(message.deliveredBits_, values);
    }

    static void addAllReadTimes(StateSummary message, Iterable<? extends ReadTimeEntry> values) {
        message.readTimes_ = appended(message.readTimes_, values);
    }

    static void addAllTimestamps(StateSummary message, Iterable<? extends TimestampEntry> values) {
        message.timestamps_ = appended(message.timestamps_, values);
    }

    public List<Long> getReadBitsList() {
        // Callers cannot change the list handed out; adding to it throws
        // UnsupportedOperationException.
        return readBits_;
    }

    public List<Long> getDeliveredBitsList() {
        return deliveredBits_;
    }

    public List<ReadTimeEntry> getReadTimesList() {
        return readTimes_;
    }

    public List<TimestampEntry> getTimestampsList() {
        return timestamps_;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method) {
            case 1:
                return (byte) 1;
            case 3:
                return GeneratedMessage.newMessageInfo(DEFAULT_INSTANCE, "",
                        new Object[]{"readBits_", "deliveredBits_", "readTimes_", ReadTimeEntry.class, "timestamps_", TimestampEntry.class});
            case 4:
                return new StateSummary();
            case 5:
                return new StateSummaryBuilder();
            case 6:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
