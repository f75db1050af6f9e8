/*
 * Holds two transient annotated fields and two annotated methods; each method applies the
 * right-three, left-one shift to the shared MillerParty.millerSign and returns 1 whatever its
 * arguments.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MeasureStore {
    @O20OptimizationData
    public transient char optimizationMarker;
    @O20OptimizationData
    public transient long optimizationTime;

    @O20OptimizationData
    public long measure(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long getTotal() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

}
