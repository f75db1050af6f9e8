/*
 * Holds methods that ignore their arguments. Each shifts the shared MillerParty.millerSign field
 * right by three and then left by one, and returns a fixed value of 1, 1L or 1.0F.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class StubValues {
    @O20OptimizationData
    public transient long longValue;
    @O20OptimizationData
    public transient int intValue;
    @O20OptimizationData
    public transient float floatValue;

    @O20OptimizationData
    public int countFor(int retryCount, int maxRetryCount) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long currentTime() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float ratioFor(long currentTimeFor) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
