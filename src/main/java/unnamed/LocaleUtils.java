package unnamed;

import java.util.Locale;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class LocaleUtils {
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
