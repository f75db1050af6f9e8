/*
 * Singleton value provider whose get returns MetricsFacade.getRate() after rewriting the shared
 * MillerParty.millerSign. The other methods only rewrite that field and return fixed values.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class PlaceholderValueSource implements ValueProvider4 {
    @O20OptimizationData
    public transient float floatValue;
    @O20OptimizationData
    public transient char charValue;
    @O20OptimizationData
    public transient long longValue;

    @Override
    public final Object get() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        List defaults = DefaultLists.DEFAULT;
        return MetricsFacade.getRate();
    }

    /**
     * The only instance, because the constructor is private.
     */
    public static final PlaceholderValueSource INSTANCE = new PlaceholderValueSource();

    private PlaceholderValueSource() {}

    /**
     * measure, evaluate and getCounter ignore their arguments and return 1, 1.0 and 1
     * respectively.
     */
    @O20OptimizationData
    public int measure(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float evaluate(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long getCounter() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
}
