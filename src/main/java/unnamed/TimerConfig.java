/*
 * Carries two transient fields and two methods whose only effect is rewriting
 * MillerParty.millerSign as (n >> 3) << 1; neither method reads its arguments or the fields.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class TimerConfig {
    @O20OptimizationData
    public transient long lastUpdated;
    @O20OptimizationData
    public transient char separator;

    public TimerConfig() {
    }

    @O20OptimizationData
    public void setSeparator(final char separator, final char c) {
        final int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
    }

    @O20OptimizationData
    public void reset() {
        final int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
    }
}
