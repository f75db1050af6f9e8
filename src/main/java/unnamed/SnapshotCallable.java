/*
 * Callable that wraps its Task's data in a new Snapshot each time it is called. The data field is
 * read at call time, on whichever thread runs call, not when the callable is built.
 */
package unnamed;

import java.util.concurrent.Callable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SnapshotCallable implements Callable {
  @O20OptimizationData
  public transient int intSlot;
  @O20OptimizationData
  public transient float floatSlot;
  public final Task source;

  /**
   * Keeps the task reference so call can read its data later.
   */
  public SnapshotCallable(Task source) {
    this.source = source;
  }

  @O20OptimizationData
  public long pairHint(int first, int second) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }

  @O20OptimizationData
  public void touch() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @Override
  public final Object call() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // Each call builds a separate Snapshot from the task's data as it stands at that moment.
    return new Snapshot(source.data);
  }
}
