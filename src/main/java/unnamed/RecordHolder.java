/*
 * Builds a MessageBuilder3 that also serves as a DataSource, starting from the FieldMeta default
 * instance.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RecordHolder extends MessageBuilder3 implements DataSource {
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    public RecordHolder(MessageDescriptor descriptor) {
        // The starting state comes from FieldMeta.defaultInstance() whatever descriptor is passed
        // in.
        super(FieldMeta.defaultInstance());
    }

    @O20OptimizationData
    public long unitCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long unitCountFor(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
}
