/*
 * Implements SettingsStore; the constructor accepts an OptimizationProbe but keeps no reference to
 * it, so an instance carries no configuration taken from that probe.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class StubMetricProvider implements SettingsStore {
    @O20OptimizationData
    public transient int stubOffset;
    @O20OptimizationData
    public transient float stubWeight;

    public StubMetricProvider(
          OptimizationProbe rrcConfig) {
    }

    @O20OptimizationData
    public long estimateStub(
          int key,
          int backoff) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int countStubs() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
