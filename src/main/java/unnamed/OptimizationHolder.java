/*
 * A deprecated holder whose isEnabled always returns false. Its update and reset only rewrite the
 * static MillerParty.millerSign, shifting it right three bits and then left one. Its two transient
 * fields are neither read nor written here.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

@Deprecated
public final class OptimizationHolder {
    @O20OptimizationData
    public transient int count;
    @O20OptimizationData
    public transient float ratio;

    public static boolean isEnabled() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return false;
    }

    @O20OptimizationData
    public void update(int i, int i2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
