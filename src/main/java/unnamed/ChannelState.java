/*
 * Holds a transient level and ratio; both note methods ignore their arguments and only shift the
 * shared MillerParty.millerSign static, so neither field is written here.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ChannelState {
    @O20OptimizationData
    public transient int level;
    @O20OptimizationData
    public transient float ratio;

    @O20OptimizationData
    public void noteLevel(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void noteRatio(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
