/*
 * Sets the fields of a StateMessage one at a time through the message's package-private setters,
 * and each call returns this so calls chain; it starts from the shared default instance.
 */
package unnamed;

public final class StateMessageBuilder extends GeneratedBuilder {
    StateMessageBuilder() {
        super(StateMessage.getDefaultInstance());
    }

    public final StateMessageBuilder setId(int value) {
        copyOnWrite();
        StateMessage.setId((StateMessage) instance, value);
        return this;
    }

    public final StateMessageBuilder setInitialized(boolean value) {
        copyOnWrite();
        StateMessage.setInitialized((StateMessage) instance, value);
        return this;
    }

    public final StateMessageBuilder setSummary(StateSummary value) {
        copyOnWrite();
        StateMessage.setSummary((StateMessage) instance, value);
        return this;
    }

    /** Builds the summary builder's message and sets it. */
    public final StateMessageBuilder setCurrentSummary(StateSummaryBuilder value) {
        copyOnWrite();
        // The given builder is built at this call; a null builder throws NullPointerException
        // before the field is set.
        StateMessage.setCurrentSummary((StateMessage) instance, (StateSummary) value.build());
        return this;
    }
}
