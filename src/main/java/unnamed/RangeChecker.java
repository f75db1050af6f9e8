/*
 * A single shared FlagSource whose isInRange accepts only the integers 0 to 5. Every method here
 * also rewrites the shared static MillerParty.millerSign by shifting it right three bits and then
 * left one.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RangeChecker implements FlagSource {
    /**
     * The only instance, since the constructor is private.
     */
    public static final RangeChecker INSTANCE = new RangeChecker();
    @O20OptimizationData
    public transient int reservedInt;
    @O20OptimizationData
    public transient float reservedFloat;

    private RangeChecker() {
    }

    /**
     * Returns 1.0F each time. Its only other effect is on millerSign.
     */
    @O20OptimizationData
    public float reservedRatio() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float reservedScale(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public final boolean isInRange(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Example: 0 and 5 give true, while 6 and -1 give false.
        return i == 0 || i == 1 || i == 2 || i == 3 || i == 4 || i == 5;
    }
}
