/*
 * Builds SessionEvent messages. Each mutator calls ensureMutable, changes one field of the held
 * instance and returns this for chaining. The fields written follow the code, not the method
 * names.
 */
package unnamed;

public final class PayloadBuilder extends GeneratedBuilder implements CursorProvider {
    /**
     * Starts from the default SessionEvent instance.
     */
    PayloadBuilder() {
        super(SessionEvent.getDefaultInstance());
    }

    /**
     * Sets the label field, which clearBody clears.
     */
    public final PayloadBuilder setSummary(String value) {
        ensureMutable();
        SessionEvent.setLabel((SessionEvent) instance, value);
        return this;
    }

    /**
     * Clears the ratio field, which setScore sets.
     */
    public final PayloadBuilder clearSummary() {
        ensureMutable();
        SessionEvent.clearRatio((SessionEvent) instance);
        return this;
    }

    /**
     * Clears the end time field, which setTimestamp sets.
     */
    public final PayloadBuilder clearTitle() {
        ensureMutable();
        SessionEvent.clearEndTime((SessionEvent) instance);
        return this;
    }

    public final PayloadBuilder clearBody() {
        ensureMutable();
        SessionEvent.clearLabel((SessionEvent) instance);
        return this;
    }

    public final PayloadBuilder setScore(double value) {
        ensureMutable();
        SessionEvent.setRatio((SessionEvent) instance, value);
        return this;
    }

    public final PayloadBuilder setTimestamp(long value) {
        ensureMutable();
        SessionEvent.setEndTime((SessionEvent) instance, value);
        return this;
    }

    public final PayloadBuilder setTitle(String value) {
        ensureMutable();
        // Writes the name field.
        SessionEvent.setName((SessionEvent) instance, value);
        return this;
    }

    public final PayloadBuilder setCount(long value) {
        ensureMutable();
        // Writes the start time field.
        SessionEvent.setStartTime((SessionEvent) instance, value);
        return this;
    }

    /** The payload built so far; the entry adds no field of its own. */
    public static Object buildPayload(PayloadBuilder builder, PayloadEntry entry) {
        return builder.build();
    }
}
