/*
 * Caches the installer package name of the running app. It is looked up through PackageManager on
 * the first call and served from the field after that.
 */
package unnamed;

import android.content.Context;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class InstallerInfo {
    @O20OptimizationData
    public transient long longState;
    @O20OptimizationData
    public transient int intState;
    @O20OptimizationData
    public transient float floatState;
    /**
     * Null means not yet looked up, and any non-null value means the lookup is done. The field is
     * read and written only inside the synchronized getter.
     */
    public String installerName;

    // An empty string caches a missing installer and is reported as null.
    public synchronized String getInstallerName(Context context) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Because the method is synchronized, concurrent first calls on one instance query
        // PackageManager at most once.
        if (this.installerName == null) {
            this.installerName = readInstallerName(context);
        }
        if ("".equals(this.installerName)) {
            return null;
        }
        return this.installerName;
    }

    private static String readInstallerName(Context context) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // Storing the empty string instead of null keeps the null check above from running the
        // query again on later calls.
        return installerPackageName == null ? "" : installerPackageName;
    }

    @O20OptimizationData
    public void adjustSignLongs(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long adjustedLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void adjustSignFloat(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
