package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ValueHolder {
    @O20OptimizationData
    public transient long unusedLong;
    @O20OptimizationData
    public transient int unusedInt;

    @O20OptimizationData
    public float unusedFloatValue() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public float unusedFloatOf(float unusedValue) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public transient float unusedFloat;

    @O20OptimizationData
    public int unusedIntOf(long unusedLong1, long unusedLong2) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }
}
