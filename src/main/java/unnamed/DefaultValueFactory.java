/*
 * Singleton ConfigSource whose createDefault returns DefaultValueSource.value(). The private
 * constructor makes INSTANCE the only instance. The other two methods ignore their arguments,
 * rewrite MillerParty.millerSign and return 1.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DefaultValueFactory implements ConfigSource {
    public static final DefaultValueFactory INSTANCE = new DefaultValueFactory();

    @O20OptimizationData
    public transient int cachedCount;

    @O20OptimizationData
    public transient float cachedRatio;

    private DefaultValueFactory() {
    }

    @O20OptimizationData
    public float sampleRatio(int i2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public int combineCount(float f, float f2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public final Object createDefault() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        List values = DefaultLists.VALUES;
        // The returned object comes straight from DefaultValueSource and is not cached here, so
        // each call asks the source again.
        return DefaultValueSource.value();
    }
}
