/*
 * Builds on GeneratedBuilder, seeding it with UserSettingsMessage's default instance whatever
 * builder is passed to the constructor, and can also be used wherever a CursorProvider is
 * expected.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FloatMetricsHolder extends GeneratedBuilder
        implements CursorProvider {
    @O20OptimizationData
    public transient long size;
    @O20OptimizationData
    public transient char kind;

    public FloatMetricsHolder(BuilderMarker builder) {
        super(UserSettingsMessage.getDefaultInstance());
    }

    @O20OptimizationData
    public long combine(long a, long b) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float factorOf(char tag) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }
}
