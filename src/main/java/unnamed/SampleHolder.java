/*
 * Holds three transient fields and three methods that ignore their arguments, shift the static
 * MillerParty.millerSign right 3 and then left 1, and return the fixed value 1 or 1.0F.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SampleHolder {
    @O20OptimizationData
    public transient char symbol;
    @O20OptimizationData
    public transient long timestamp;
    @O20OptimizationData
    public transient float ratio;

    @O20OptimizationData
    public int countItems() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float scaleBy(char petKey) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float blend(long user1Key, long user2Key) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
