/*
 * Exposes one boolean setting, created once at class initialization with a default of false in a
 * package-scoped namespace, and reports it through FlagProvider.isEnabled.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ClickIdentifierFlags implements FlagProvider {
    public static final BooleanFlag2 clickIdentifierFlag;
    @O20OptimizationData
    public transient long offset;
    @O20OptimizationData
    public transient float weight;
    @O20OptimizationData
    public transient char delimiter;

    @O20OptimizationData
    public float computeWeight() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public int computeCode(final char c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long computeSpan(final long from, final long to) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    static {
        clickIdentifierFlag = new FlagBuilder(FlagNamespaceFactory.forPackage("com.google.android.gms.measurement")).withDefaults().createFlag("measurement.client.click_identifier_control.dev", false);
    }

    public ClickIdentifierFlags() {
    }

    @Override
    public final boolean isEnabled() {
        // Each call shifts the shared static right by three, then left by one; for example, 20
        // becomes 2, then 4.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The cast unboxes the stored value, so a null from get() would throw a
        // NullPointerException here.
        return (Boolean) clickIdentifierFlag.get();
    }
}
