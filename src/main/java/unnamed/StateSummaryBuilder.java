/*
 * Appends values to the four lists of a StateSummary, and each method returns this so calls chain;
 * values go after what is already there and never replace it, so calling addAllReadBits with [1]
 * and then with [2] yields [1, 2].
 */
package unnamed;

public final class StateSummaryBuilder extends GeneratedBuilder {
    StateSummaryBuilder() {
        super(StateSummary.getDefaultInstance());
    }

    public final StateSummaryBuilder addAllReadBits(Iterable<? extends Long> values) {
        copyOnWrite();
        // The cast holds because the builder starts from the StateSummary default instance.
        StateSummary.addAllReadBits((StateSummary) instance, values);
        return this;
    }

    public final StateSummaryBuilder addAllDeliveredBits(Iterable<? extends Long> values) {
        copyOnWrite();
        StateSummary.addAllDeliveredBits((StateSummary) instance, values);
        return this;
    }

    public final StateSummaryBuilder addAllReadTimes(Iterable<? extends ReadTimeEntry> values) {
        copyOnWrite();
        StateSummary.addAllReadTimes((StateSummary) instance, values);
        return this;
    }

    public final StateSummaryBuilder addAllTimestamps(Iterable<? extends TimestampEntry> values) {
        copyOnWrite();
        StateSummary.addAllTimestamps((StateSummary) instance, values);
        return this;
    }
}
