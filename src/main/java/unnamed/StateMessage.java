/*
 * Holds one audience's message state as a message object filled in only through
 * StateMessageBuilder. The private constructor and package-private static setters leave the
 * builder as the way to set fields, and the getters read them. One default instance is made and
 * registered when the class loads; it backs newBuilder and stands in for unset summaries.
 */
package unnamed;

/**
 * The state of one audience's messages as it is sent: its id, whether it was freshly made, the
 * summary last sent and the summary of the live state.
 */
public final class StateMessage extends GeneratedMessage {
    private static final StateMessage DEFAULT_INSTANCE;
    private int id_;
    private boolean initialized_;
    private StateSummary summary_;
    private StateSummary currentSummary_;

    static {
        StateMessage message = new StateMessage();
        DEFAULT_INSTANCE = message;
        GeneratedMessage.registerDefaultInstance(StateMessage.class, message);
    }

    private StateMessage() {
    }

    public static StateMessageBuilder newBuilder() {
        return (StateMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static StateMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static void setId(StateMessage message, int id) {
        message.id_ = id;
    }

    static void setInitialized(StateMessage message, boolean initialized) {
        message.initialized_ = initialized;
    }

    static void setSummary(StateMessage message, StateSummary summary) {
        // getClass on a null summary throws NullPointerException, so a null is never stored; the
        // same check guards setCurrentSummary.
        summary.getClass();
        message.summary_ = summary;
    }

    static void setCurrentSummary(StateMessage message, StateSummary summary) {
        summary.getClass();
        message.currentSummary_ = summary;
    }

    public int getId() {
        return id_;
    }

    public boolean getInitialized() {
        return initialized_;
    }

    public StateSummary getSummary() {
        // Never returns null: an unset summary reads as the empty default instance.
        return summary_ == null ? StateSummary.getDefaultInstance() : summary_;
    }

    public StateSummary getCurrentSummary() {
        return currentSummary_ == null ? StateSummary.getDefaultInstance() : currentSummary_;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Answers by method number: 3 lists the four fields by name in declaration order, 4 makes
        // a fresh empty message, 5 a fresh builder and 6 the shared default; any other number
        // gives null.
        switch (method) {
            case 1:
                return (byte) 1;
            case 3:
                return GeneratedMessage.newMessageInfo(DEFAULT_INSTANCE, "",
                        new Object[]{"id_", "initialized_", "summary_", "currentSummary_"});
            case 4:
                return new StateMessage();
            case 5:
                return new StateMessageBuilder();
            case 6:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
