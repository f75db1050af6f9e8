/*
 * Gives each thread its own value, which is the Long 0 on that thread's first get() when no set()
 * came before. The raw ThreadLocal type means callers must cast what get() returns.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ZeroLongThreadLocal extends ThreadLocal {
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    @O20OptimizationData
    public float fixedFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void shiftSignForInt(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int fixedInt(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public final Object initialValue() {
        // Runs once per thread on the first get(), and again after remove(), so the shared
        // MillerParty.millerSign changes only then and not on every get().
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Autoboxed to a Long, so casting the result to Integer fails with ClassCastException.
        return 0L;
    }
}
