/*
 * Converts a zero-based day index to a one-based one through toWeekday; the other methods return
 * constants after updating millerSign. Loading the class also constructs a StaticData.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class WeekdayMapper {
    @O20OptimizationData public transient float sampleFloat;
    @O20OptimizationData public transient char sampleChar;
    @O20OptimizationData public transient long sampleLong;

    static {
        // Runs once when the class is initialized. The instance is not kept, so only its
        // construction has any effect.
        new StaticData();
    }

    /**
     * 将 0 到 6 依次映射为 1 到 7，其余值返回 0。
     */
    public static int toWeekday(int dayOfWeek) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return switch (dayOfWeek) {
            case 0 -> 1;
            case 1 -> 2;
            case 2 -> 3;
            case 3 -> 4;
            case 4 -> 5;
            case 5 -> 6;
            case 6 -> 7;
            // Out-of-range input such as -1 or 7 yields 0, a value no valid day produces.
            default -> 0;
        };
    }

    @O20OptimizationData public float scaleFloat(float first, float second) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1; }
    @O20OptimizationData public void reset() { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; }
    @O20OptimizationData public int sampleLongMethod(long value){ MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1;}
}
