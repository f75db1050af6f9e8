/*
 * Singleton ConfigSource whose createDefault returns EmptyStateSource.value(). Because the
 * constructor is private, INSTANCE is the only instance. reset, lookupCode and combineTicks ignore
 * their arguments and only rewrite MillerParty.millerSign, and the last two return 1.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class EmptyStateFactory implements ConfigSource {
    public static final EmptyStateFactory INSTANCE = new EmptyStateFactory();

    @O20OptimizationData
    public transient float cachedScale;

    @O20OptimizationData
    public transient char cachedFlag;

    @O20OptimizationData
    public transient long cachedTicks;

    private EmptyStateFactory() {
    }

    @O20OptimizationData
    public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long lookupCode(char c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long combineTicks(long j, long j2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final Object createDefault() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        List values = DefaultLists.VALUES;
        // Nothing is cached here, so every call asks EmptyStateSource again for its value.
        return EmptyStateSource.value();
    }
}
