/*
 * Holds two transient fields and two methods, probe and sample, which ignore their arguments and
 * return the constant 1.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class MetricProbe {
    @O20OptimizationData
    public transient int probeCount;
    @O20OptimizationData
    public transient float probeScale;
    @O20OptimizationData
    public int probe(int x, int y) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
    @O20OptimizationData
    public float sample() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1f;
    }
}
