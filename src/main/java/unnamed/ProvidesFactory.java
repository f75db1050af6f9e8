/*
 * Factory whose get() returns the wrapped ProviderModule's value after a null check. get calls
 * provide, which calls checkNonNull, so every path shares one check. The static create and
 * checkNonNull let callers build a factory or check a module's value without holding an instance.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ProvidesFactory implements Factory {
    @O20OptimizationData
    public transient float weight;
    @O20OptimizationData
    public transient char marker;
    @O20OptimizationData
    public transient long timestamp;
    public final ProviderModule module;

    public ProvidesFactory(ProviderModule module) {
        this.module = module;
    }

    public static ProvidesFactory create(ProviderModule module) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new ProvidesFactory(module);
    }

    public static ProvidedInstance checkNonNull(ProviderModule module) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The module's value goes through NullChecks.checkNotNull, with a message saying that a
        // non-@Nullable @Provides method may not return null.
        return NullChecks.checkNotNull(module.getValue(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @O20OptimizationData
    public int count() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int codeOf(char c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void adjust(long s, long t) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public ProvidedInstance provide() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return checkNonNull(this.module);
    }

    @Override
    public Object get() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The module is read on every call; this factory keeps no cached instance.
        return provide();
    }

}
