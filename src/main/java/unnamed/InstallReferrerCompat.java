package unnamed;

import android.content.pm.PackageInfo;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Checks whether the installed Play Store supports the Install Referrer API.
 */
public final class InstallReferrerCompat {


  public final AppContext context;

  @O20OptimizationData public transient long stamp;
  @O20OptimizationData public transient char tag;

  public InstallReferrerCompat(ComponentContext componentContext) {
    this.context = componentContext.getAppContext();
  }

  /** Checks that the current version of play store is compatible with install referrer APIs. */
  public final boolean isPlayStoreCompatible() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    int versionCode;
    try {

      PermissionHelper pm =
              PackageManagerCompat.getPackageManager(context.getApplicationContext());
      if (pm == null) {
        context
            .getLogger()
            .getWarnings()
            .warn("Failed to get PackageManager for Install Referrer Play Store compatibility check");
        return false;
      }
      // Obtain versionCode for the Play Store package.
      PackageInfo psInfo = pm.getPkgInfo("com.android.vending", 128);
      versionCode = psInfo.versionCode;
    } catch (Exception e) {
      context
          .getLogger()
          .getWarnings()
          .error("Failed to retrieve Play Store version for Install Referrer", e);
      return false;
    }
    return versionCode >= 80837300;
  }


  @O20OptimizationData
  public void flush() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @O20OptimizationData
  public long getDelay(long inMs) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }
}
