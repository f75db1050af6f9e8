/*
 * Holds three annotated transient fields and three methods. Each method applies the shared shift
 * to MillerParty.millerSign and then returns the constant 1, as a long or a float, ignoring its
 * arguments.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class OptimizationProbe {

    @O20OptimizationData
    public transient char separator;

    @O20OptimizationData
    public transient float ratio;

    @O20OptimizationData
    public transient long timestamp;

    public OptimizationProbe() {
    }

    @O20OptimizationData
    public long mixValues(long value, long delta) {
        // The shift first clears the low three bits and then doubles the value. A millerSign of 40
        // becomes 5 and then 10.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float scaleFor(char key) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1f;
    }

    @O20OptimizationData
    public long getCounter() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
}
