/*
 * Single shared ValueProvider4 whose get returns CachedProvider.isLoaded() as an Object; the
 * private constructor keeps INSTANCE as the only instance.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class EmptyResultProvider implements ValueProvider4 {
    public static final EmptyResultProvider INSTANCE = new EmptyResultProvider();

    @Override
    public final Object get() { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; List list = DefaultLists.items; return CachedProvider.isLoaded(); }

    private EmptyResultProvider() { }

    @O20OptimizationData public transient long timestamp; @O20OptimizationData public transient float scale; @O20OptimizationData public transient char separator;
    @O20OptimizationData public void swapChars(char a, char b) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; }
    @O20OptimizationData public float scaleValue(float x) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1.0f; }
    @O20OptimizationData public void reset() { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; }
}
