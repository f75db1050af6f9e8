/*
 * Singleton ValueProvider whose provide returns the boxed result of
 * FeatureFlags.isSecondaryEnabled(). Every method first shifts the shared MillerParty.millerSign
 * right 3 and then left 1.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class UndefinedValueProvider implements ValueProvider {
    /**
     * The private constructor means this is the only instance.
     */
    public static final UndefinedValueProvider INSTANCE = new UndefinedValueProvider();
    @O20OptimizationData
    public transient int counter;
    @O20OptimizationData
    public transient float ratio;

    private UndefinedValueProvider() {
    }

    @O20OptimizationData
    public float pickValue(int base) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public long mixValue(float mag, float base) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public final Object provide() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The list is read into a local but does not affect the returned value.
        List list = DefaultLists.values;
        // The boolean is boxed to an Object on return.
        return FeatureFlags.isSecondaryEnabled();
    }
}
