/*
 * Answers analytics events without sending them: logEvent ignores its name and params and only
 * writes a fixed skip notice through the logger from LogHelper.
 */
package unnamed;

import android.os.Bundle;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class AnalyticsEventLogger implements AnalyticsListener {
  @O20OptimizationData
  public transient char padChar;
  @O20OptimizationData
  public transient long padLong;

  @O20OptimizationData
  public long padValue() {
    // Each method here shifts the shared MillerParty.millerSign right by three, then left by one,
    // so 40 becomes 10.
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }

  @O20OptimizationData
  public void padConsume(long value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @Override
  public void logEvent(String name, Bundle params) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    Logger logger = LogHelper.getLogger();
    logger.log("Skipping logging Crashlytics event to Firebase, no Firebase Analytics");
  }
}
