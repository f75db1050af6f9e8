/*
 * A single shared instance answers flag checks by passing each flag through ConfigModes.fromCode.
 * Its other methods return fixed values (getBaseValue gives 1, ratioOf gives 1) or do nothing
 * beyond shifting the shared MillerParty.millerSign. Its three transient fields are never read or
 * written here.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ConstantFlagProvider implements FlagSource {
    public static final ConstantFlagProvider INSTANCE = new ConstantFlagProvider();
    @O20OptimizationData
    public transient float cachedBias;
    @O20OptimizationData
    public transient char cachedSymbol;
    @O20OptimizationData
    public transient long cachedOffset;

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private ConstantFlagProvider() {
    }

    @O20OptimizationData
    public long getBaseValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void applyChar(char ch) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int ratioOf(long a, long b) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public final boolean isEnabled(int flag) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ConfigModes.fromCode(flag) != 0;
    }
}
