/*
 * Completes an owning future with the result of a source future. run proceeds only while the owner
 * still names this completer as its runner. It then swaps that runner for the unwrapped source
 * result through a compare-and-set. Waiters are woken only when the swap succeeds, so a competing
 * completion is not overwritten.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FutureCompleter<V> implements Runnable {
  @O20OptimizationData
  public transient long paddingLong;
  @O20OptimizationData
  public transient int paddingInt;
  @O20OptimizationData
  public transient float paddingFloat;
  public final FutureState<V> owner;
  public final Future2<? extends V> source;

  public FutureCompleter(FutureState owner, Future2 source) {
    this.owner = owner;
    this.source = source;
  }

  @O20OptimizationData
  public float fixedValue() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0F;
  }

  @O20OptimizationData
  public float fixedValueFor(int value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0F;
  }

  @O20OptimizationData
  public long fixedValueForPair(float first, float second) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }

  @Override
  public final void run() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    if (owner.runner != this) {
      // we are not currently the completing runner
      return;
    }
    // If the swap fails, another path has already completed the owner, and this run leaves the
    // waiters to it.
    if (QueueSlot.compareAndSet(owner, this, FutureState.unwrap(source))) {
      FutureState.releaseWaiters(owner, false);
    }
  }
}
