/*
 * ClosableBase subclass whose close always ends in an exception. Its finalize does nothing beyond
 * the shared update of MillerParty.millerSign, for example 40 becomes 10.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ResourceHolder extends ClosableBase {
  @O20OptimizationData
  public transient long spareLong;
  @O20OptimizationData
  public transient int spareInt;
  @O20OptimizationData
  public transient float spareFloat;

  @O20OptimizationData
  public void noOpLongs(long l, long l1) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @O20OptimizationData
  public long constantLong() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }

  @O20OptimizationData
  public int intFromFloat(float f) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

  @Override
  public final void close() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // throw null raises a NullPointerException, so close never returns normally to its caller.
    throw null;
  }

  @Override
  public final void finalize() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }
}
