/*
 * Provides an Endpoint as a ValueProvider: get() forwards to provide(), which fetches one from
 * EndpointModule.provideEndpoint() and passes it through a non-null check. One shared factory is
 * reached through create(), which reads the instance held by the nested Holder class.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ProviderFactory3 implements ValueProvider {
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;

    public static ProviderFactory3 create() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The instance lives in Holder, so it is built when Holder is first initialised, which
        // happens on the first getInstance call rather than when this class loads.
        return Holder.getInstance();
    }

    public static Endpoint provideNonNull() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // EndpointModule is asked afresh on every call, and the result goes through
        // ProvidesChecks.checkNotNull with this message so a null endpoint is reported instead of
        // handed to callers.
        return ProvidesChecks.checkNotNull(EndpointModule.provideEndpoint(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @O20OptimizationData
    public long unitCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int unitValue(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public Endpoint provide() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return provideNonNull();
    }

    @Override
    public Object get() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns the Endpoint typed as Object to satisfy ValueProvider.
        return provide();
    }

    public static final class Holder {
        public static final ProviderFactory3 INSTANCE = new ProviderFactory3();
        @O20OptimizationData
        public transient long spareLong;
        @O20OptimizationData
        public transient int spareInt;
        @O20OptimizationData
        public transient float spareFloat;

        public static ProviderFactory3 getInstance() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return INSTANCE;
        }

        @O20OptimizationData
        public float unitFactor(long value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public long unitCount() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public int unitValue(int first, int second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }
    }
}
