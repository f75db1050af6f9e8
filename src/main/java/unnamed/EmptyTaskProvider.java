/*
 * Stateless ValueProvider singleton whose provide() returns the result of TaskDefaults.create().
 * INSTANCE is the only instance, since the constructor is private. defaultValue ignores its
 * argument and always returns 1L, and noOp does no work of its own.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class EmptyTaskProvider implements ValueProvider {
    public static final EmptyTaskProvider INSTANCE = new EmptyTaskProvider();
    @O20OptimizationData
    public transient char unusedChar;
    @O20OptimizationData
    public transient long unusedLong;

    @O20OptimizationData
    public void noOp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long defaultValue(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final Object provide() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        List providers = ProviderRegistry.providers;
        return TaskDefaults.create();
    }

    private EmptyTaskProvider() {
    }
}
