/*
 * Exception for a throttled fetch: both constructors accept a throttle end time but pass only the
 * message, by default "Fetch was throttled.", to FetchException, and getErrorCode reports 1.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Exception thrown when a fetch attempt fails due to throttling.
 */
public final class FetchThrottledException extends FetchException {
  @O20OptimizationData
  public transient int exceptionFlag;
  @O20OptimizationData
  public transient float exceptionRatio;

  public FetchThrottledException(long throttleEndTimeMillis) {
    this("Fetch was throttled.", throttleEndTimeMillis);
  }

  public FetchThrottledException(String msg, long throttleEndTimeMillis) {
    super(msg);
  }

  /**
   * Returns the code of this error.
   */
  @Override
  @O20OptimizationData
  public int getErrorCode() {
    // Each call shifts the shared static MillerParty.millerSign right by three and left by one,
    // e.g. 80 becomes 20.
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

  @O20OptimizationData
  public void adjustException(float value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }
}
