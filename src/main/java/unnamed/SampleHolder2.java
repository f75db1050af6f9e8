/*
 * Holds one process-wide StubMetricProvider, created with a null argument, and hands it out as a
 * SettingsStore through getSharedSettings.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SampleHolder2 {

    /**
     * Volatile, so a replacement assigned on one thread is seen by readers on other threads; the
     * type must be a SettingsStore for getSharedSettings to compile.
     */
    public static volatile StubMetricProvider sharedState = new StubMetricProvider(null);

    @O20OptimizationData
    public transient long stamp;

    @O20OptimizationData
    public transient int count;

    @O20OptimizationData
    public transient float ratio;

    public static SettingsStore getSharedSettings() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return sharedState;
    }

    @O20OptimizationData
    public float ratioFor(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float ratioBetween(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int countValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

}
