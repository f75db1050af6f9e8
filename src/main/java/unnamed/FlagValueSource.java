/*
 * Implements ItemState, but getCount, isActive and getState each end with throw null. That raises
 * a NullPointerException at every call instead of returning a value. The other methods ignore
 * their arguments, shift the shared MillerParty.millerSign and return 1.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FlagValueSource implements ItemState {

    @O20OptimizationData
    public transient float optFloat;
    @O20OptimizationData
    public transient char optChar;
    @O20OptimizationData
    public transient long optLong;

    @O20OptimizationData
    public int signLevel(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int signCount(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int signDepth() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public final int getCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // throw null raises a NullPointerException, so any caller of getCount gets that exception
        // and never a count.
        throw null;
    }

    @Override
    public final boolean isActive() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        throw null;
    }

    @Override
    public final StateValue getState() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        throw null;
    }

}
