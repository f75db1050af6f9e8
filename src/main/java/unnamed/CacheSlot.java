/*
 * Holds two transient cache fields. Both methods only rewrite the shared MillerParty.millerSign
 * value, and combineTicks returns 1 whatever its arguments are.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CacheSlot {
    @O20OptimizationData
    public transient char cachedFlag;

    @O20OptimizationData
    public transient long cachedTicks;

    public CacheSlot() {
    }

    @O20OptimizationData
    public void applyFlag(char c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long combineTicks(long j, long j2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
}
