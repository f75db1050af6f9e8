/*
 * Holds three plain public fields and three annotated transient fields. Its three methods only
 * apply the shared shift to MillerParty.millerSign and return a constant 1 or nothing, without
 * touching any field.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ValueProbe {

    @O20OptimizationData
    public transient long tick;

    @O20OptimizationData
    public transient char symbol;

    @O20OptimizationData
    public transient float weight;
    /**
     * These fields start as null, 0 and 0f, and no method in this class reads or writes them.
     */
    public String label;
    public int count;
    public float offset;

    public ValueProbe() {
    }

    @O20OptimizationData
    public float blend(float primary, float secondary) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns 1f whatever the two inputs are.
        return 1f;
    }

    @O20OptimizationData
    public long currentTick() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void advance(long delta) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
