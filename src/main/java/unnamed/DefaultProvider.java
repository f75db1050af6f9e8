/*
 * Single shared ValueProvider4 whose get returns the value of LazyDelegateHolder.isActive() as an
 * Object; the private constructor leaves INSTANCE as the only instance.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DefaultProvider implements ValueProvider4 {
    public static final DefaultProvider INSTANCE = new DefaultProvider();

    @Override
    public final Object get() { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return LazyDelegateHolder.isActive(); }

    private DefaultProvider() { }

    @O20OptimizationData public transient long count; @O20OptimizationData public transient char ch;
    @O20OptimizationData public void handleChars(char a, char b) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; }
    @O20OptimizationData public float ratioValue() { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1.0f; }
}
