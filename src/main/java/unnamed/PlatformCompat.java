/*
 * Wraps three platform calls that exist only on newer Android releases: the SDK extension version
 * for API level 30, all recorded process exit reasons, and making an activity translucent.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.ext.SdkExtensions;

import java.util.List;

public final class PlatformCompat {

   public static int getSdkExtensionVersion() {
      return SdkExtensions.getExtensionVersion(30);
   }

   public static List getHistoricalExitReasons(ActivityManager manager) {
      // A null package, pid 0 and maxNum 0 ask for every matching record of the caller's packages
      // without a count limit.
      return manager.getHistoricalProcessExitReasons(null, 0, 0);
   }

   public static void setActivityTranslucent(Activity activity) {
      activity.setTranslucent(true);
   }
}
