/*
 * Keeps one shared CountTracker, created with a null argument when the class loads, and hands it
 * out through getInstance typed as RegistryApi.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DefaultHolder {
    /**
     * Public and volatile, so a replacement assigned from any thread is seen by later getInstance
     * calls.
     */
    public static volatile CountTracker instance = new CountTracker(null);
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    public static RegistryApi getInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return instance;
    }

    @O20OptimizationData
    public int unitRatio(int i, int i1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int unitCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
