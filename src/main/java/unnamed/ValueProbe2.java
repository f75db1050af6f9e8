/*
 * Two probe overloads, one taking two longs and one taking a char, both return 1 without reading
 * their arguments.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ValueProbe2 {
    @O20OptimizationData
    public transient char marker;
    @O20OptimizationData
    public transient long stamp;

    @O20OptimizationData
    public int probe(long chunksize, long rsc) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }


    @O20OptimizationData
    public int probe(char c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
