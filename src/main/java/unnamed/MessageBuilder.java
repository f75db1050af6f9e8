package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MessageBuilder extends MessageLiteBuilder implements CursorProvider {
    @O20OptimizationData public transient long timestamp;
    @O20OptimizationData public transient int count;
    @O20OptimizationData public transient float scale;

    /** Constructs the builder with the default {@link ConfigMessage} instance. */
    private MessageBuilder() {
        super(ConfigMessage.getDefaultInstance());
    }

    /** Indicates whether the timeout is set in the config message. */
    public final boolean isEnabled() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ((ConfigMessage) instance).hasTimeout();
    }

    /** Indicates whether the label is set in the config message. */
    public final boolean hasExtra() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ((ConfigMessage) instance).hasLabel();
    }

    /** Indicates whether the limit is set in the config message. */
    public final boolean hasLabel() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ((ConfigMessage) instance).hasLimit();
    }

    @O20OptimizationData
    public float getRatio() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float getWeight(int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int compare(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /** Sets the name of the config message. */
    public final MessageBuilder setName(String value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        copyOnWrite();
        ConfigMessage.setName((ConfigMessage) instance, value);
        return this;
    }

    /** Returns the name of the config message. */
    public final String getName() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ((ConfigMessage) instance).getName();
    }

    /** Indicates whether the config message is enabled. */
    public final boolean hasName() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ((ConfigMessage) instance).isEnabled();
    }

    /** Indicates whether the config message is visible. */
    public final boolean hasTitle() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ((ConfigMessage) instance).isVisible();
    }

    /** Returns the count of the config message. */
    public final int getSize() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ((ConfigMessage) instance).getCount();
    }

    public MessageBuilder(ConstructorMarker marker) {
        super(ConfigMessage.getDefaultInstance());
    }
}
