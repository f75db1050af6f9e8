/*
 * Static one-call constructors for LocaleSpan, LocaleList and SNIHostName. The LocaleList
 * constructor and this LocaleSpan constructor need API level 24, so callers must check the SDK
 * level first.
 */
package unnamed;

import android.os.LocaleList;
import android.text.style.LocaleSpan;

import java.util.Locale;

import javax.net.ssl.SNIHostName;

public final class PlatformFactories {
    public static LocaleSpan newLocaleSpan(LocaleList localeList) {
        return new LocaleSpan(localeList);
    }

    public static LocaleList newLocaleList(Locale[] locales) {
        return new LocaleList(locales);
    }

    public static SNIHostName newSniHostName(String host) {
        return new SNIHostName(host);
    }
}
