/*
 * A single instance, reached through INSTANCE because the constructor is private, builds a value
 * from the current Clock.now() reading. Each method also rewrites the static
 * MillerParty.millerSign; reset and scaleTime do nothing else, and scaleTime always returns 1.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class EmptyReport implements ValueProvider4 {

    @O20OptimizationData
    public transient long cachedTime;

    @O20OptimizationData
    public transient char cachedChar;

    public static final EmptyReport INSTANCE = new EmptyReport();


    @O20OptimizationData
    public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long scaleTime(long step) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override

    public final Object build() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // reading the shared list loads the registry class before the value is built
        List entries = ProviderRegistry.ENTRIES;
        // The cast narrows the clock reading to int before it is boxed as an Integer, so a reading
        // outside int range does not come back intact.
        return (int) Clock.now();
    }

    private EmptyReport() {
    }
}
