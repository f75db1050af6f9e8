/*
 * Finds a Locale's script after filling in likely subtags. From API 24 on it uses ICU's ULocale.
 * Below API 24 it calls an addLikelySubtags(Locale) method that the static initializer resolved by
 * reflection. If the reflective call fails, it falls back to the locale's own script.
 */
package unnamed;

import android.icu.util.ULocale;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public final class ScriptCompat {
    public static final Method addLikelySubtagsMethod;

    static {
        int sdkInt;
        sdkInt = Build.VERSION.SDK_INT;
        // Before API 24 addLikelySubtags is resolved reflectively
        if (sdkInt < 24) {
            Class ownerClass;
            try {
                ownerClass = Class.forName("");
                // Any lookup failure is rethrown as IllegalStateException, so the class fails to
                // initialize and cannot be used at all on those API levels.
                addLikelySubtagsMethod = ownerClass.getMethod("addLikelySubtags", Locale.class);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        } else {
            // Left null from API 24 on, because getLocaleScript takes the ICU path there and never
            // reads the field.
            addLikelySubtagsMethod = null;
        }
    }

    public static String getLocaleScript(Locale locale) {
        if (Build.VERSION.SDK_INT >= 24) {
            // Filling in likely subtags makes an implied script explicit. For example, zh_TW
            // expands to zh_Hant_TW, which gives the script "Hant".
            return ULocaleHelper.getScript(ULocaleHelper.addLikelySubtags(ULocaleHelper.forLocale(locale)));
        }
        try {
            // The target is static, so the receiver is null. The result is cast to Locale before
            // its script is read.
            Object likelyLocale = addLikelySubtagsMethod.invoke(null, new Object[]{locale});
            return LocaleScriptHelper.getScript((Locale) likelyLocale);
        } catch (InvocationTargetException e) {
            Log.w("ICUCompat", e);
        } catch (IllegalAccessException e) {
            Log.w("ICUCompat", e);
        }
        // Reached only after a logged reflection failure. It uses the locale without likely
        // subtags, so the result may be an empty string when the locale has no explicit script.
        return LocaleScriptHelper.getScript(locale);
    }

    public static final class ULocaleHelper {

        /**
         * The helpers take Object and cast it, so passing anything other than a ULocale throws
         * ClassCastException.
         */
        public static ULocale addLikelySubtags(Object obj) {
            ULocale uLocaleAddLikelySubtags = ULocale.addLikelySubtags((ULocale) obj);
            return uLocaleAddLikelySubtags;
        }

        public static ULocale forLocale(Locale locale) {
            ULocale uLocaleForLocale = ULocale.forLocale(locale);
            return uLocaleForLocale;
        }

        public static String getScript(Object obj) {
            String script = ((ULocale) obj).getScript();
            return script;
        }
    }

    public static final class LocaleScriptHelper {

        public static String getScript(Locale locale) {
            String script = locale.getScript();
            return script;
        }
    }
}
