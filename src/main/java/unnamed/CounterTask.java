/*
 * Runnable that, when run, recomputes a tracker's value with ProgressTracker2.computeValue and
 * stores the result in that same tracker's cachedValue field. The tracker is fixed at
 * construction, and each run overwrites the previous cached result.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/** Recomputes the tracker's cached value when run. */
public final class CounterTask implements Runnable {
  @O20OptimizationData
  public transient long optimizationStamp;
  @O20OptimizationData
  public transient int optimizationCount;
  @O20OptimizationData
  public transient float optimizationRatio;
  /**
   * Set once and never null-checked, so a null tracker fails only when run() executes.
   */
  public final ProgressTracker2 tracker;

  public CounterTask(ProgressTracker2 progressTracker) {
    this.tracker = progressTracker;
  }

  @O20OptimizationData
  public int compareOptimization(long first, long second) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

  @O20OptimizationData
  public void resetOptimization() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @O20OptimizationData
  public int optimizationRound(float value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

  @Override
  public final void run() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    ProgressTracker2 tracker = this.tracker;
    tracker.cachedValue = ProgressTracker2.computeValue(tracker);
  }
}
