package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.torlarex.wpty.WastorApplication;

import java.util.Locale;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class LocaleUtils {
  /** Where the language the user picked in the app is kept. */
  private static final String PREFS = "wastor_locale";
  private static final String KEY_LANGUAGE = "language";

  /** The locale the app runs in now. */
  public static Locale getCurrent() {
    return Locale.getDefault();
  }

  public static Locale getCurrentLocale() {
    return Locale.getDefault();
  }

  /** The locale of a context's resources. */
  public static Locale getCurrentLocale(Context context) {
    return context.getResources().getConfiguration().getLocales().get(0);
  }

  /** The system's locale, whatever the app picked. */
  public static Locale getDefault() {
    return Resources.getSystem().getConfiguration().getLocales().get(0);
  }

  /** The locale of the saved language, or the current one when none is saved. */
  public static Locale getExpectedLocale() {
    String language = readSaved();
    return TextUtils.isEmpty(language) ? getCurrent() : Locale.forLanguageTag(language);
  }

  /** The language the user picked, or "" when none is saved. */
  public static String readSaved() {
    return prefs(WastorApplication.getAppContext()).getString(KEY_LANGUAGE, "");
  }

  private static SharedPreferences prefs(Context context) {
    return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
  }

  /** Keeps the language and applies the locale to the context's resources. */
  public static void save(Context context, String language, Locale locale) {
    prefs(context).edit().putString(KEY_LANGUAGE, language).apply();
    if (locale != null) {
      setLocale(context, locale);
    }
  }

  public static void saveDeviceId(Context context, String language, Locale locale) {
    save(context, language, locale);
  }

  /** Makes the context's resources (and the default locale) use the locale. */
  @SuppressWarnings("deprecation")
  public static void setLocale(Context context, Locale locale) {
    Locale.setDefault(locale);
    Resources resources = context.getResources();
    Configuration configuration = new Configuration(resources.getConfiguration());
    configuration.setLocale(locale);
    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
  }

  public static String getLanguage(Locale locale) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    if (locale == null) {
      return "";
    }
    try {
      return (String) Locale.class.getMethod("getLanguage").invoke(locale);
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

@O20OptimizationData
public long longStub() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
}

  @O20OptimizationData
public transient float scale;
  @O20OptimizationData
public transient int index;

@O20OptimizationData
public long longStubForPair(int first, int second) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
}
}
