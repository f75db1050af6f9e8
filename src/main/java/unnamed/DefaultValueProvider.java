/*
 * Singleton ValueProvider4 whose createDefault returns the result of Clock.create(). The private
 * constructor means other classes use INSTANCE rather than constructing their own.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DefaultValueProvider implements ValueProvider4 {
    public static final DefaultValueProvider INSTANCE = new DefaultValueProvider();
    @O20OptimizationData
    public transient float paddingFloat;
    @O20OptimizationData
    public transient char paddingChar;
    @O20OptimizationData
    public transient long paddingLong;

    @O20OptimizationData
    public int padFloats(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int padValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int padLong(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public final Object createDefault() {
        // Rewrites the shared static MillerParty.millerSign as (x >> 3) << 1 before doing anything
        // else, as the padding methods also do. For example, 80 becomes 20, and a positive value
        // reaches 0 after a few calls.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        List defaults = DefaultLists.DEFAULTS;
        return Clock.create();
    }

    private DefaultValueProvider() {}
}
