/*
 * Answers whether the running app is an instant app and caches the answer with the application
 * context it was computed for. On Oreo and later the package manager is asked. Earlier releases
 * fall back to probing the class loader for the instant apps runtime class. The method is
 * synchronized on the class, so the two static cache fields are always read and written together.
 */
package unnamed;

import android.content.Context;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class InstantAppDetector {
    /**
     * Paired with cachedAppContext; the answer is reused only while the same application context
     * object is passed in.
     */
    public static Boolean cachedInstantApp;
    public static Context cachedAppContext;
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    public synchronized static boolean isInstantApp2(Context context) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Context appContext = context.getApplicationContext();

        // Identity comparison, so a different application context forces a fresh lookup.
        if (cachedAppContext != null && cachedInstantApp != null && cachedAppContext == appContext) {
            return cachedInstantApp;
        }

        // Cleared first, so a lookup that throws leaves no answer paired with the old context, and
        // the next call repeats the lookup.
        cachedInstantApp = null;

        if (ApiLevels.isAtLeastOreo()) {
            cachedInstantApp = appContext.getPackageManager().isInstantApp();
        } else {
            // Without the platform query, probe for the instant apps runtime class.
            try {
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                cachedInstantApp = Boolean.TRUE;
            } catch (ClassNotFoundException e) {
                cachedInstantApp = Boolean.FALSE;
            }
        }

        // Stored only after an answer exists, so the check at the top sees a complete pair.
        cachedAppContext = appContext;
        return cachedInstantApp;
    }

    @O20OptimizationData
    public int count() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float weigh(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void mark(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
