/*
 * Tells whether the device maker is Meizu by comparing Build.MANUFACTURER without regard to case.
 */
package unnamed;

import android.os.Build;

import java.util.Locale;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DeviceQuirks {
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    public static boolean isMeizu() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Lower-casing with Locale.ENGLISH keeps the result independent of the default locale,
        // such as Turkish dotless-i rules; "MEIZU" and "Meizu" both match.
        return Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals("meizu");
    }

    @O20OptimizationData
    public int padLongs(long j, long j2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long padNone() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int padFloat(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
