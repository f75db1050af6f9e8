package unnamed;

/**
 * Every mutator calls ensureMutable before writing to message, then returns this for chaining.
 */
public final class PayloadBuilder extends MessageLiteBuilder implements CursorProvider {
    private PayloadBuilder() {
        super(SessionEvent.getDefaultInstance());
    }

    public final PayloadBuilder setSummary(String value) {
        ensureMutable();
        SessionEvent.setLabel((SessionEvent)message, value);
        return this;
    }

    public final PayloadBuilder clearSummary() {
        ensureMutable();
        SessionEvent.clearRatio((SessionEvent)message);
        return this;
    }

    public final PayloadBuilder clearTitle() {
        ensureMutable();
        SessionEvent.clearEndTime((SessionEvent)message);
        return this;
    }

    public final PayloadBuilder clearBody() {
        ensureMutable();
        SessionEvent.clearLabel((SessionEvent)message);
        return this;
    }

    /**
     * The field written follows SessionEvent's names, not this method's: ratio here, end time in
     * setTimestamp, name in setTitle and start time in setCount.
     */
    public final PayloadBuilder setScore(double value) {
        ensureMutable();
        SessionEvent.setRatio((SessionEvent)message, value);
        return this;
    }

    public final PayloadBuilder setTimestamp(long value) {
        ensureMutable();
        SessionEvent.setEndTime((SessionEvent)message, value);
        return this;
    }

    public final PayloadBuilder setTitle(String value) {
        ensureMutable();
        SessionEvent.setName((SessionEvent)message, value);
        return this;
    }

    public final PayloadBuilder setCount(long value) {
        ensureMutable();
        SessionEvent.setStartTime((SessionEvent)message, value);
        return this;
    }

    /** The payload built so far; the entry adds no field of its own. */
    public static Object buildPayload(PayloadBuilder builder, PayloadEntry entry) {
        return builder.build();
    }
}
