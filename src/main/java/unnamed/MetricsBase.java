/*
 * A base class whose record and reset only shift the static MillerParty.millerSign right by 3 and
 * then left by 1; record ignores its length argument.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class MetricsBase {
    @O20OptimizationData
    public transient char charValue;
    @O20OptimizationData
    public transient long longValue;

    @O20OptimizationData
    public void record(long audioLength) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
