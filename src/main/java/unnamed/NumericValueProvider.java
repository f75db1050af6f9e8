/*
 * Singleton value provider whose provideValue answers with FeatureFlags.isPrimaryEnabled(). The
 * other methods return constants. Every method, including provideValue, first rewrites the static
 * MillerParty.millerSign by shifting it right three bits and then left one.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class NumericValueProvider implements ValueProvider4 {
    /**
     * Sole instance; the private constructor stops any other from being made.
     */
    public static final NumericValueProvider INSTANCE = new NumericValueProvider();
    @O20OptimizationData
    public transient float optFloat;
    @O20OptimizationData
    public transient char optChar;
    @O20OptimizationData
    public transient long optLong;

    private NumericValueProvider() {
    }

    @O20OptimizationData
    public int intFor(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long longValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void accept(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final Object provideValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        List defaults = DefaultLists.values;
        // The flag is read anew on each call, so the result reflects its state at call time.
        return FeatureFlags.isPrimaryEnabled();
    }
}
