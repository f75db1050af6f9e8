/*
 * Carries an owner engine, a name and a timestamp, and on run hands all three to
 * DelayedEngine.dispatch.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DeferredCallTask implements Runnable {
  @Override
  public final void run() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    DelayedEngine.dispatch(this.owner, this.name, this.timestamp);
  }
  @O20OptimizationData
  public transient float padFloat;
  @O20OptimizationData
  public transient char padChar;
  @O20OptimizationData
  public transient long padLong;
  public final DelayedEngine owner;
  public final String name;
  /**
   * Captured when the task is built, so dispatch gets the creation-time value however late run
   * happens.
   */
  public final long timestamp;
  public DeferredCallTask(DelayedEngine owner, String name, long timestamp) {
    this.owner = owner;
    this.name = name;
    this.timestamp = timestamp;
  }

  @O20OptimizationData
  public int signInt() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

  @O20OptimizationData
  public float signFloat(char value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0F;
  }

  @O20OptimizationData
  public float signFloat(long first, long second) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0F;
  }
}
