/*
 * Tests whether an integer index maps to one of four Reader2 broadcast-action constants, through
 * one shared INSTANCE with a private constructor. Every method, including the helpers that return
 * fixed values, first rewrites the static MillerParty.millerSign by shifting it right 3 and then
 * left 1.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BroadcastActionMatcher implements IndexPredicate {
    public static final BroadcastActionMatcher INSTANCE = new BroadcastActionMatcher();
    @O20OptimizationData
    public transient char symbol;
    @O20OptimizationData
    public transient long startTime;

    @O20OptimizationData
    public float compareSymbols(char a, char b) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long elapsedMillis() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final boolean test(int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Indices 0 to 3 pick a constant in that order; any other index, negative ones included,
        // yields null and so false.
        Reader2 action = index != 0 ? (index != 1 ? (index != 2 ? (index != 3 ? null : Reader2.ALTERNATIVE_BILLING_ACTION) : Reader2.LOCAL_PURCHASES_UPDATED_ACTION) : Reader2.PURCHASES_UPDATED_ACTION) : Reader2.BROADCAST_ACTION_UNSPECIFIED;
        return action != null;
    }

    private BroadcastActionMatcher() {
    }
}
