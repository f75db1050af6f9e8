/*
 * Supplies a value for ValueProvider4 through one shared instance, since the constructor is
 * private and INSTANCE is built when the class loads. provideValue touches DefaultLists first,
 * then returns whatever ProviderFactory.create gives.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SingletonSource implements ValueProvider4 {
    /**
     * The only instance, created during class initialization; callers reach it through this field.
     */
    public static final SingletonSource INSTANCE = new SingletonSource();
    @O20OptimizationData
    public transient char scratchChar;
    @O20OptimizationData
    public transient long scratchLong;

    @O20OptimizationData
    public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3;
        MillerParty.millerSign <<= 1;
    }

    @O20OptimizationData
    public int lookup(long key) {
        MillerParty.millerSign = MillerParty.millerSign >> 3;
        MillerParty.millerSign <<= 1;
        return 1;
    }

    @Override // unnamed.ValueProvider4
    public final Object provideValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3;
        MillerParty.millerSign <<= 1;
        // Read only so that DefaultLists is initialized; the value is not used.
        List defaultLoader = DefaultLists.values;
        return ProviderFactory.create();
    }

    private SingletonSource() {
    }
}
