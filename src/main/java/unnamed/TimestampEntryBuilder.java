/*
 * Fills a TimestampEntry that starts from the shared default. Each setter calls copyOnWrite before
 * writing into instance, and returns this so that calls can be chained.
 */
package unnamed;

public final class TimestampEntryBuilder extends GeneratedBuilder {
    TimestampEntryBuilder() {
        super(TimestampEntry.getDefaultInstance());
    }

    public final TimestampEntryBuilder setIndex(int value) {
        copyOnWrite();
        TimestampEntry.setIndex((TimestampEntry) instance, value);
        return this;
    }

    public final TimestampEntryBuilder addAllTimes(Iterable<? extends Long> values) {
        copyOnWrite();
        TimestampEntry.addAllTimes((TimestampEntry) instance, values);
        return this;
    }
}
