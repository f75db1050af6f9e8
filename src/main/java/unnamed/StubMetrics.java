/*
 * Both methods ignore their arguments, shift the shared MillerParty.millerSign right by 3 and then
 * left by 1, and return the constant 1.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class StubMetrics {
    @O20OptimizationData public int measure(int first, int second){ MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1; }
    @O20OptimizationData public long getTimestamp()              { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1; }
    @O20OptimizationData public transient int sampleInt; @O20OptimizationData public transient float sampleFloat;
}
