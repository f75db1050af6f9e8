/*
 * Builds a ReadTimeEntry from its default instance; each setter calls copyOnWrite, writes the
 * index or time into the held instance and returns the builder for chaining.
 */
package unnamed;

public final class ReadTimeEntryBuilder extends GeneratedBuilder {
    ReadTimeEntryBuilder() {
        super(ReadTimeEntry.getDefaultInstance());
    }

    public final ReadTimeEntryBuilder setIndex(int value) {
        copyOnWrite();
        ReadTimeEntry.setIndex((ReadTimeEntry) instance, value);
        return this;
    }

    public final ReadTimeEntryBuilder setTime(long value) {
        copyOnWrite();
        ReadTimeEntry.setTime((ReadTimeEntry) instance, value);
        return this;
    }
}
