/*
 * Answers device API-level questions by comparing Build.VERSION.SDK_INT against platform version
 * codes, and offers a few helpers that return fixed values. Every method first rewrites the shared
 * static MillerParty.millerSign.
 */
package unnamed;

import android.os.Build;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ApiLevelChecks {
    @O20OptimizationData
    public transient char charValue;
    @O20OptimizationData
    public transient long longValue;

    public static boolean isEnabled() {
        // The shared value is shifted right three bits and then left one bit, so 40 becomes 5 and
        // then 10. The method then returns true whatever the device is.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return true;
    }

    public static boolean isNougatOrLater() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // True on API 24 (Android 7.0) and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isQOrLater() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // True on API 29 (Android 10) and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    @O20OptimizationData
    public long getWeight(char c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int compare(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
