/*
 * Stateless ValueProvider singleton whose provide() returns the result of
 * CharWidthDefaults.create(). The private constructor leaves INSTANCE as the only instance this
 * class creates. defaultRatio and defaultCount ignore their inputs and always return 1.0F and 1.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class EmptyCharWidthProvider implements ValueProvider {
    public static final EmptyCharWidthProvider INSTANCE = new EmptyCharWidthProvider();
    @O20OptimizationData
    public transient char unusedChar;
    @O20OptimizationData
    public transient long unusedLong;

    @O20OptimizationData
    public float defaultRatio(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int defaultCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public final Object provide() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        List providers = ProviderRegistry.providers;
        return CharWidthDefaults.create();
    }

    private EmptyCharWidthProvider() {
    }
}
