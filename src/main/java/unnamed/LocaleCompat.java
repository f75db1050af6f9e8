/*
 * Reads and writes a Configuration's locales through LocaleListWrapper. It uses the LocaleList API
 * from SDK 24 and the single locale field below that level.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

public final class LocaleCompat {

    /**
     * Keeps the API 24 calls apart so they run only after the SDK check.
     */
    public static final class LocaleApi24 {
        public static LocaleList getLocales(Configuration configuration) {
            return configuration.getLocales();
        }

        public static void setLocales(Configuration configuration, LocaleListWrapper locales) {
            configuration.setLocales((LocaleList) locales.unwrap());
        }
    }

    public static void setLocales(Configuration configuration, LocaleListWrapper locales) {
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleApi24.setLocales(configuration, locales);
        } else if (!locales.isEmpty()) {
            configuration.setLocale(locales.get(0));
        }
    }

    public static LocaleListWrapper getLocales(Configuration config) {
        if (Build.VERSION.SDK_INT >= 24) {
            return LocaleListWrapper.wrap(LocaleApi24.getLocales(config));
        }
        return LocaleListWrapper.create(config.locale);
    }
}
