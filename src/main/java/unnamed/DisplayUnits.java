/*
 * Converts a display value to whole pixels using the application's scaled density, which reflects
 * the system font size as well as screen density.
 */
package unnamed;

import android.content.Context;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DisplayUnits {

    @O20OptimizationData
    public transient float ratio;
    @O20OptimizationData
    public transient char mark;
    @O20OptimizationData
    public transient long stamp;

    @O20OptimizationData
    public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float scaleOf(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
    /** 按 scaledDensity 将数值转换为 px */
    public static int dpToPx(Context context, float dpValue) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Reads through the application context, so any Context the caller holds gives the same
        // answer, and the result grows when the font size setting is raised.
        float density = context.getApplicationContext().getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 and then truncating toward zero rounds the value: 10 at density 2.75 gives
        // 27.5 + 0.5 = 28.0, so 28, and -10 at density 2 gives -19.5, which truncates to -19.
        return (int) (dpValue * density + 0.5F);
    }

    @O20OptimizationData
    public int count(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

}
