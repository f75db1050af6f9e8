/*
 * Wraps one Context's permission checks and PackageManager queries, so callers can ask about
 * permissions, package and application info, labels and instant-app status through a single
 * object. Most methods pass straight through to the platform and let NameNotFoundException
 * propagate. isCallerInstantApp and isPackageOfUid add their own branching on the Binder calling
 * uid and the SDK level.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import java.util.Objects;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class PermissionHelper {

    public final Context appContext;

    @O20OptimizationData
    public transient char flag;
    @O20OptimizationData
    public transient long timestamp;

    public PermissionHelper(Context appContext) {
        this.appContext = appContext;
    }

    @O20OptimizationData
    public float scaleFlag(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void adjustTimestamp(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public int checkSelfPermission(String permission) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // checkCallingOrSelfPermission grants when either the IPC caller or this process holds the
        // permission. So it reports granted for a permission this app holds even when the caller
        // lacks it.
        return this.appContext.checkCallingOrSelfPermission(permission);
    }


    @ResultIgnorabilityUnspecified
    public int checkPackagePermission(String permission, String packageName) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the named package,
        // not for the caller.
        return this.appContext.getPackageManager().checkPermission(permission, packageName);
    }


    @ResultIgnorabilityUnspecified
    public ApplicationInfo getAppInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.appContext.getPackageManager().getApplicationInfo(packageName, flags);
    }


    public CharSequence getAppLabel(String packageName) throws PackageManager.NameNotFoundException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Looks the package up with flags 0 and then asks for its label. An unknown package throws
        // NameNotFoundException from the lookup.
        return this.appContext.getPackageManager().getApplicationLabel(this.appContext.getPackageManager().getApplicationInfo(packageName, 0));
    }


    @ResultIgnorabilityUnspecified
    public PackageInfo getPkgInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.appContext.getPackageManager().getPackageInfo(packageName, flags);
    }

    public boolean isCallerInstantApp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // When the caller is this same process, InstantAppDetector answers for this app and no uid
        // lookup is made.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantAppDetector.isInstantApp2(this.appContext);
        }
        // PackageManager.isInstantApp(String) exists only from Android O. On older versions, or
        // when the uid has no name, the caller is reported as not an instant app.
        if (SdkVersions.isAtLeastO()) {
            String nameForUid = this.appContext.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (nameForUid != null) {
                return this.appContext.getPackageManager().isInstantApp(nameForUid);
            }
        }
        return false;
    }

    @TargetApi(19)
    public final boolean isPackageOfUid(int uid, String packageName) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // From KitKat on, checkPackage throws SecurityException when the package does not belong
        // to the uid, so reaching the return means it matched.
        if (SdkVersions.isAtLeastKitKat()) {
            try {
                AppOpsManager appOpsManager = (AppOpsManager) this.appContext.getSystemService("appops");
                // If the app-ops service is missing, this throws NullPointerException, which the
                // SecurityException catch does not handle.
                Objects.requireNonNull(appOpsManager, "context.getSystemService(Context.APP_OPS_SERVICE) is null");
                appOpsManager.checkPackage(uid, packageName);
                return true;
            } catch (SecurityException e) {
                return false;
            }
        }
        // Before KitKat, the method lists the packages under the uid and compares names. A null
        // package name or an unknown uid gives false.
        String[] packagesForUid = this.appContext.getPackageManager().getPackagesForUid(uid);
        if (packageName != null && packagesForUid != null) {
            for (String candidate : packagesForUid) {
                if (packageName.equals(candidate)) {
                    return true;
                }
            }
        }
        return false;
    }
}
