/*
 * A message with an int index and a long time. One default instance is created and registered when
 * the class loads, and it then serves as the prototype for newBuilder and as the value of
 * getDefaultInstance.
 */
package unnamed;

/**
 * The latest read time, in seconds, of the message at one index.
 */
public final class ReadTimeEntry extends GeneratedMessage {
    private static final ReadTimeEntry DEFAULT_INSTANCE;
    private int index_;
    private long time_;

    static {
        ReadTimeEntry message = new ReadTimeEntry();
        DEFAULT_INSTANCE = message;
        // Registering in the static block means the default exists before any builder or lookup
        // can ask for it.
        GeneratedMessage.registerDefaultInstance(ReadTimeEntry.class, message);
    }

    private ReadTimeEntry() {
    }

    public static ReadTimeEntryBuilder newBuilder() {
        return (ReadTimeEntryBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ReadTimeEntry getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The fields are private, so these static package-level setters let a builder in the same
     * package write the message it builds.
     */
    static void setIndex(ReadTimeEntry message, int index) {
        message.index_ = index;
    }

    static void setTime(ReadTimeEntry message, long time) {
        message.time_ = time;
    }

    public int getIndex() {
        return index_;
    }

    public long getTime() {
        return time_;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Each method code gets a fixed answer: 1 gives the byte 1, 3 gives the field info naming
        // index_ then time_, 4 a new empty message, 5 a new builder and 6 the shared default; any
        // other code gives null.
        switch (method) {
            case 1:
                return (byte) 1;
            case 3:
                return GeneratedMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"index_", "time_"});
            case 4:
                return new ReadTimeEntry();
            case 5:
                return new ReadTimeEntryBuilder();
            case 6:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
