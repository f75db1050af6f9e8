/*
 * Holds one static check of the device's SDK level against TIRAMISU, plus instance methods that
 * only rewrite MillerParty.millerSign and return constants.
 */
package unnamed;

import android.os.Build;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class VersionChecks {
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    /**
     * True on Android 13 and every later release.
     */
    public static boolean isAndroid13OrLater() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // SDK_INT is read at runtime, so the answer reflects the device the app runs on: for
        // example, SDK 34 gives true and SDK 32 gives false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    @O20OptimizationData
    public long padLongFromInts(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int padInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
