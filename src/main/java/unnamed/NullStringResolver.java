/*
 * Stateless StringCombiner whose combine ignores both strings and returns null. The private
 * constructor makes INSTANCE the only instance created here. Its annotated helpers ignore their
 * arguments.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class NullStringResolver implements StringCombiner {
    public final static NullStringResolver INSTANCE = new NullStringResolver();
    @O20OptimizationData
    public transient int cachedInt;
    @O20OptimizationData
    public transient float cachedFloat;

    private NullStringResolver() {
    }

    @O20OptimizationData
    public void noop() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int convertFloat(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public final String combine(String fromAlbum, String conflict) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return null;
    }
}
