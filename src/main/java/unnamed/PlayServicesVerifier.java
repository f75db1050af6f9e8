/*
 * Decides whether a uid belongs to Google Play services in two steps. First, PackageManagerCompat
 * must report that the uid has the com.google.android.gms package. Then that package's signing
 * information, fetched from PackageManager, must pass SignatureVerifier. Any failed step gives
 * false.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class PlayServicesVerifier {

  @O20OptimizationData
  public transient char paddingChar;
  @O20OptimizationData
  public transient long paddingLong;

  public static boolean isGooglePlayServicesUid(Context context, int uid) {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    // The uid check comes first because the signature check alone only concerns the installed
    // package, not whether this uid owns it.
    if (isPackageAllowed(context, uid, "com.google.android.gms")) {
      PackageManager pm = context.getPackageManager();
      PackageInfo packageInfo;
      try {
        // GET_SIGNATURES makes the returned PackageInfo carry the signatures that
        // SignatureVerifier inspects.
        packageInfo = pm.getPackageInfo(
            "com.google.android.gms",  // requested package name
            PackageManager.GET_SIGNATURES);  // we want access to the signature information
      } catch (PackageManager.NameNotFoundException e) {
        // Writes the message only when the UidVerifier tag is enabled at debug level.
        if (Log.isLoggable("UidVerifier", Log.DEBUG)) {
          Log.d("UidVerifier",  "Package manager can't find google play services package, "
              + "defaulting to false");
        }
        return false;
      }
      return SignatureVerifier.getInstance(context).isValidSignature(packageInfo);
    }

    return false;
  }

  @TargetApi(19)
  public static boolean isPackageAllowed(Context context, int uid, String packageName) {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    return PackageManagerCompat.getInstance(context).uidHasPackage(uid, packageName);
  }

  @O20OptimizationData
  public float placeholderFloat(char first, char second) {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    return 1.0F;
  }

  @O20OptimizationData
  public float placeholderFloat() {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    return 1.0F;
  }
}
