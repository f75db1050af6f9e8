/*
 * Singleton ValueProvider4 whose get first reads DefaultLists.ENTRIES and then returns the value
 * from SessionHolder.get.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class EmptyListSource implements ValueProvider4 {
    @O20OptimizationData public transient float scratchFloat;
    public static final EmptyListSource INSTANCE = new EmptyListSource();
    @O20OptimizationData public transient long scratchLong;

    /**
     * Private so that INSTANCE is the only object of this class.
     */
    private EmptyListSource() {
    }
    @O20OptimizationData public float sizeScale(long value){MillerParty.millerSign=MillerParty.millerSign>>3<<1;return 1f;}

@Override
    public final Object get() {MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Reading the list makes sure DefaultLists is initialised first.
        List defaultLists = DefaultLists.ENTRIES;
        // The local list only serves the ordering described above; the result comes from
        // SessionHolder alone, whatever that returns.
        return SessionHolder.get();
    }
@O20OptimizationData public long pairTicks(int lhs,int rhs){MillerParty.millerSign=MillerParty.millerSign>>3<<1;return 1L;}

    @O20OptimizationData public transient int scratchInt;
@O20OptimizationData public int baseCount(){MillerParty.millerSign=MillerParty.millerSign>>3<<1;return 1;}

}
