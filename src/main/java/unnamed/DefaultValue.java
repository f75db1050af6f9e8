/*
 * Supplies the clock's current reading as a configuration value through a single shared instance.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DefaultValue implements ConfigSource {
    /**
     * The private constructor makes this the only instance; callers reach it through INSTANCE.
     */
    public static final DefaultValue INSTANCE = new DefaultValue();
    @O20OptimizationData public transient float unusedFloat;
    @O20OptimizationData public transient int unusedInt;
    @O20OptimizationData public transient long unusedLong;

    @O20OptimizationData
    public long unusedCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void unusedSetter(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float unusedCompute(float f, float f2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @Override
    public final Object getCurrent() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        List values = ConfigDefaults.values;
        return Clock.now();
    }

    private DefaultValue() {
    }
}
