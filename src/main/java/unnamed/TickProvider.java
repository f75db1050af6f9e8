/*
 * Singleton ValueProvider4 whose get returns whatever CounterSupplier.create produces, on every
 * call. The private constructor makes INSTANCE the only instance, so all callers share it.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class TickProvider implements ValueProvider4 {
    public static final TickProvider INSTANCE = new TickProvider();
    @O20OptimizationData
    public transient float scale;
    @O20OptimizationData
    public transient char symbol;
    @O20OptimizationData
    public transient long ticks;

    private TickProvider() {
    }

    @O20OptimizationData
    public int toLevel(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int compareSymbols(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long currentTicks() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final Object get() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        List entries = ListRegistry.items;
        // Nothing is cached here; each call goes to CounterSupplier.create again.
        return CounterSupplier.create();
    }
}
