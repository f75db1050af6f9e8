/*
 * Singleton ValueProvider4 whose get returns whatever Holder.create yields. The private
 * constructor keeps INSTANCE as the only instance.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RangeSource implements ValueProvider4 {
    public static final RangeSource INSTANCE = new RangeSource();
    @O20OptimizationData
    public transient int level;
    @O20OptimizationData
    public transient float weight;

    private RangeSource() {
    }

    @Override
    public final Object get() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        List items = DefaultLists.items;
        return Holder.create();
    }

    /**
     * Constant 1.0f. adjust likewise ignores both of its arguments.
     */
    @O20OptimizationData
    public float defaultWeight() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public void adjust(int i, int i2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
