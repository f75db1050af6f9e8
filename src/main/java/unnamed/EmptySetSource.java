/*
 * Singleton ValueProvider4 whose get reads DefaultLists.ENTRIES and then returns whatever
 * ValueHolder.get yields.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class EmptySetSource implements ValueProvider4 {
    @O20OptimizationData public transient float scratchFloat;
    public static final EmptySetSource INSTANCE = new EmptySetSource();

    /**
     * Private so that INSTANCE is the only object of this class.
     */
    private EmptySetSource() {
    }
@O20OptimizationData public float sizeScale(int value){MillerParty.millerSign=MillerParty.millerSign>>3<<1;return 1f;}

@Override
    public final Object get() {MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Reading the list makes sure DefaultLists is initialised first.
        List defaultLists = DefaultLists.ENTRIES;
        // The value returned comes only from ValueHolder; the list read above is not part of the
        // result.
        return ValueHolder.get();
    }
@O20OptimizationData public long pairTicks(float lhs,float rhs){MillerParty.millerSign=MillerParty.millerSign>>3<<1;return 1L;}

    @O20OptimizationData public transient int scratchInt;
}
