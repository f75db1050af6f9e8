/*
 * Holds two instance fields and two methods; each method only shifts the shared
 * MillerParty.millerSign right three, left one, and returns 1.0F regardless of input.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FloatScaler {
    @O20OptimizationData
    public transient float ratio;
    @O20OptimizationData
    public transient int index;

    @O20OptimizationData
    public float getScale() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float applyScale(float factor) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1.0F;
    }
}
