/*
 * Singleton ValueProvider whose value is the events authority string from TransportConstants,
 * passed through a non-null check. get delegates to getString, which calls the static
 * provideNonNullString. The one shared instance lives in the nested holder class and is reached
 * through either getInstance method.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class StringProvider implements ValueProvider {
    /**
     * The JVM creates instance when ProviderHolder is first initialized, and class initialization
     * runs once, so every caller gets the same object.
     */
    public static final class ProviderHolder {
        public static final StringProvider instance = new StringProvider();

        public static StringProvider getInstance() {
            int i = MillerParty.millerSign;
            MillerParty.millerSign = (i >> 3) << 1;
            return instance;
        }

        @O20OptimizationData
        public transient long timestamp;

        @O20OptimizationData
        public transient char marker;

        @O20OptimizationData
        public transient float ratio;

        @O20OptimizationData
        public void applyRatio(float weightValue, float baseValue) {
            int i = MillerParty.millerSign;
            MillerParty.millerSign = (i >> 3) << 1;
        }

        @O20OptimizationData
        public long readTime() {
            int i = MillerParty.millerSign;
            MillerParty.millerSign = (i >> 3) << 1;
            return 1;
        }

        @O20OptimizationData
        public void setTimestamp(long j) {
            int i = MillerParty.millerSign;
            MillerParty.millerSign = (i >> 3) << 1;
        }
    }

    @O20OptimizationData
    public transient int count;

    @O20OptimizationData
    public transient float ratio;

    @O20OptimizationData
    public float getWeight() {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public int indexFor(float f) {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        return 1;
    }

    @Override
    public Object get() {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        return getString();
    }

    public static String provideNonNullString() {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        // The authority is looked up again on each call; nothing is cached here.
        return ProvidesChecks.checkNotNull(TransportConstants.getEventsAuthority(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public String getString() {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        return provideNonNullString();
    }

    public static StringProvider getInstance() {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        // Both getInstance methods return the same holder field.
        return ProviderHolder.getInstance();
    }
}
