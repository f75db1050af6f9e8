/*
 * Provides one shared predicate that accepts integer codes from 0 to 7 and rejects all others. Its
 * remaining methods return fixed values.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ValidityChecker implements IndexPredicate {

    /**
     * The private constructor makes this the only instance, so callers use it rather than creating
     * their own.
     */
    public static final ValidityChecker INSTANCE = new ValidityChecker();
    @O20OptimizationData
    public transient float lastWeight;
    @O20OptimizationData
    public transient char lastChar;
    @O20OptimizationData
    public transient long lastKey;

    @O20OptimizationData
    public float getWeight() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public long pairKey(char i, char j) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final boolean test(int r) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Cases 0 through 7 fall through to true. Any other value, such as 8 or -1, reaches
        // default and gives false.
        switch (r) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return true;
            default:
                return false;
        }
    }

    private ValidityChecker() {
    }

    @O20OptimizationData
    public long scoreToLong(float score) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

}
