/*
 * Singleton ValueProvider4 whose get() returns the result of Clock.empty(). The private
 * constructor makes INSTANCE the only instance, so callers share it instead of creating their own.
 * No instance state is read, so the outcome depends only on Clock.empty().
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class EmptyListSupplier implements ValueProvider4 {
    public static final EmptyListSupplier INSTANCE = new EmptyListSupplier();
    @O20OptimizationData
    public transient char marker;
    @O20OptimizationData
    public transient long timestamp;

    private EmptyListSupplier() {
    }

    @Override
    public final Object get() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        List defaults = DefaultLists.DEFAULT_LIST;
        return Clock.empty();
    }

    @O20OptimizationData
    public int codeOf(char c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void adjust(long s, long t) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

}
