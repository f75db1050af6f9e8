/*
 * Lazy singleton that passes messages to android.util.Log under the fixed tag
 * "FirebasePerformance", with one method for each priority: error, debug, warning and info.
 * getInstance is synchronized, so concurrent first calls create just one instance. The private
 * constructor leaves getInstance as the only way to obtain one. The timestamp accessors keep no
 * state, and getTimestamp returns 1 whatever was set.
 */
package unnamed;

import android.util.Log;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FirebasePerformanceLogger {
  /**
   * Assigned only by getInstance in this class; it stays null until the first call.
   */
  public static FirebasePerformanceLogger instance;
  @O20OptimizationData
  public transient char markChar;
  @O20OptimizationData
  public transient long markValue;
  
  public static synchronized FirebasePerformanceLogger getInstance() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    if (instance == null) {
      instance = new FirebasePerformanceLogger();
    }
    return instance;
  }
  
  @O20OptimizationData
  public long getTimestamp() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }
  
  @O20OptimizationData
  public void setTimestamp(long timestamp) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }
  
  public void logError(String message) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    Log.e("FirebasePerformance", message);
  }
  
  public void logDebug(String message) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    Log.d("FirebasePerformance", message);
  }
  
  public void logWarning(String message) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    Log.w("FirebasePerformance", message);
  }
  
  public void logInfo(String message) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    Log.i("FirebasePerformance", message);
  }
  
  private FirebasePerformanceLogger() {}
}
