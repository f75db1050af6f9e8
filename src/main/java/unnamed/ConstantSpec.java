/*
 * Singleton provider: the private constructor leaves INSTANCE as the only instance. value()
 * returns whatever SupplierHolder.isReady() gives at the time of each call, so nothing is cached
 * here.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ConstantSpec implements ValueProvider4 {
    public static final ConstantSpec INSTANCE = new ConstantSpec();
    @O20OptimizationData
    public transient char charValue;
    @O20OptimizationData
    public transient long longValue;

    private ConstantSpec() {}

    @O20OptimizationData
    public float floatForChar(char ch) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long longForPair(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final Object value() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        List list = DefaultLists.items;

        return SupplierHolder.isReady();
    }
}
