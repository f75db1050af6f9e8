/*
 * Singleton ConfigSource whose get holds no state of its own and returns whatever
 * DefaultValues.create produces on each call. The constructor is private, so INSTANCE is the only
 * instance and callers share it.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class EmptyDataProvider implements ConfigSource {
    public static final EmptyDataProvider INSTANCE = new EmptyDataProvider();
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    private EmptyDataProvider() {
    }

    @O20OptimizationData
    public void noOpForLong(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int intConstantForInts(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void noOp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * The value is produced anew through DefaultValues.create on every call rather than being
     * stored in this object, so callers must not expect one shared result from repeated calls.
     */
    @Override
    public final Object get() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        List flags = FlagRegistry.flags;
        return DefaultValues.create();
    }
}
