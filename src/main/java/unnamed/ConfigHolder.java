/*
 * Keeps one shared LongRatioSource, built with a null argument when the class loads, and hands it
 * out through getInstance typed as ConfigSource; the volatile field makes a later reassignment
 * visible to every thread that reads it.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ConfigHolder {
    public static volatile LongRatioSource instance = new LongRatioSource(null);
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    public static ConfigSource getInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return instance;
    }

    @O20OptimizationData
    public float spareFloatOfInts(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void spareNoOp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
