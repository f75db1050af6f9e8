/*
 * Singleton ValueProvider4 whose emptyList returns DefaultValues.empty(). Its other methods ignore
 * their input: scaleValue returns 1.0, and clear only shifts the static MillerParty.millerSign.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class EmptyDefaults implements ValueProvider4 {
    public static final EmptyDefaults INSTANCE = new EmptyDefaults();
    @O20OptimizationData
    public transient float floatValue;
    @O20OptimizationData
    public transient int intValue;

    @O20OptimizationData
    public float scaleValue(float input) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public void clear() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final Object emptyList() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        List defaults = DefaultLists.EMPTY;
        return DefaultValues.empty();
    }

    /**
     * Private, so INSTANCE stays the only instance.
     */
    private EmptyDefaults() {
    }
}
