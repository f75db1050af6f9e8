/*
 * Holds one immutable record of app identity for a session: app id and key, tags, session id,
 * package name, build code, version name and a config set. The constructor stores every argument
 * as given, and create() is the path that fills in the device-derived parts. It takes the package
 * name from the Context and the session id from the provider. It then reads the version data for
 * that package from the PackageManager and hands everything to the constructor.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class AppInfo {
    @O20OptimizationData
    public transient int optimizationCount;
    @O20OptimizationData
    public transient float optimizationRatio;
    public final String appId;
    public final String appKey;
    public final List<BreadcrumbEntry> tags;
    public final String sessionId;
    public final String packageName;
    public final String buildCode;
    public final String versionName;
    public final ConfigSet config;

    public AppInfo(
            String appId,
            String appKey,
            List<BreadcrumbEntry> tags,
            String sessionId,
            String packageName,
            String buildCode,
            String versionName,
            ConfigSet config) {
        this.appId = appId;
        this.appKey = appKey;
        this.tags = tags;
        this.sessionId = sessionId;
        this.packageName = packageName;
        this.buildCode = buildCode;
        this.versionName = versionName;
        this.config = config;
    }

    /**
     * Throws NameNotFoundException only if the PackageManager cannot find the running app's own
     * package, so callers must still handle or declare it.
     */
    public static AppInfo create(Context context  ,
                          AppInfoProvider sessionInfo  ,
                          String appId  ,
                          String appKey  ,
                          List<BreadcrumbEntry> tags  ,
                          ConfigSet config   )
            throws PackageManager.NameNotFoundException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        String packageName = context.getPackageName();
        String sessionId = sessionInfo.getSessionId();
        // Flags 0 requests no optional package data; only the version fields are read from the
        // result.
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        String buildCode = versionCodeOf(packageInfo);
        String versionName = packageInfo.versionName;
        // versionName is null when the package declares none; "0.0" keeps the stored field
        // non-null.
        if (versionName == null) {
            versionName = "0.0";
        }
        return new AppInfo(appId, appKey, tags, sessionId, packageName, buildCode, versionName, config);
    }

    private static String versionCodeOf(PackageInfo packageInfo) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // getLongVersionCode exists only from API 28, so older devices fall back to the int field;
        // for example versionCode 42 gives "42" on either branch.
        return Build.VERSION.SDK_INT >= 28
                ? Long.toString(packageInfo.getLongVersionCode())
                : Integer.toString(packageInfo.versionCode);
    }

    @O20OptimizationData
    public int optimizationLevel(int level) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void applyOptimizationOffset(float x, float y) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
