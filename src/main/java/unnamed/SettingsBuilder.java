/*
 * Builder over ProtoMessage that starts from its default instance and appends items to it.
 * copyOnWrite must run before the instance is mutated.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SettingsBuilder extends GeneratedBuilder implements
    MessageOrBuilder {
    @O20OptimizationData
    public transient int intSeed;
    @O20OptimizationData
    public transient float floatSeed;

    private SettingsBuilder() {
        super(ProtoMessage.getDefaultInstance());
    }

    /**
     * Starts from the same default instance as the private constructor.
     */
    public SettingsBuilder(SwitchIndexMap builderParent) {
        super(ProtoMessage.getDefaultInstance());
    }

    @O20OptimizationData
    public int intMark() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int intMarkOf(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /**
     * Appends rather than replaces: value is built and added to this builder's instance with
     * addItem. copyOnWrite runs first so the mutation lands on the builder's own instance.
     */
    public final SettingsBuilder setItem(ProtoBuilder value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.copyOnWrite();
        ProtoMessage.addItem((ProtoMessage) this.instance, (ProtoMessage6) value.build());
        return this;
    }
}
