/*
 * Holds a mutable count. Because the no-arg constructor is private, instances can only be built
 * through the constructor taking an AccessMarker, whose argument is ignored.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SessionStats {
    /**
     * Public and unsynchronized; starts at 0.
     */
    public int count;

    @O20OptimizationData
    public transient int hits;

    @O20OptimizationData
    public transient float ratio;

    private SessionStats() {
    }

    @O20OptimizationData
    public long computeKey(int k1, int k2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public SessionStats(AccessMarker marker) {
    }
}
