/*
 * Reads the app's chosen locales. On API 33 and above it asks the system "locale" service through
 * LocaleManager, and returns an empty list when that service is unavailable. On older versions it
 * rebuilds the list from the values LocalePrefs stored for this context.
 */
package unnamed;

import android.app.LocaleManager;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

public final class LocaleHelper {

    public static AppLocaleList getLocales(Context context) {
        if (Build.VERSION.SDK_INT >= 33) {

            // Kept as Object so that the LocaleManager cast happens only inside LocaleManagerApi,
            // which this code reaches only on the API 33 branch.
            Object localeManager = getLocaleManager(context);
            return (localeManager != null)
                    ? AppLocaleList.wrap(LocaleManagerApi.getApplicationLocales2(localeManager))
                    : AppLocaleList.empty();
        } else {

            // Below API 33 the system service is never queried.
            return AppLocaleList.fromStored(LocalePrefs.read(context));
        }
    }

    private static Object getLocaleManager(Context context) {
        return context.getSystemService("locale");
    }

    public static final class LocaleManagerApi {

        public static LocaleList getSystemLocales2(Object localeManager) {
            return ((LocaleManager) localeManager).getSystemLocales();
        }

        public static LocaleList getApplicationLocales2(Object localeManager) {
            return ((LocaleManager) localeManager).getApplicationLocales();
        }
    }
}
