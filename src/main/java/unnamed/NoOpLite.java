/*
 * A LazyResolver whose equals, hashCode and toString each throw a NullPointerException through
 * throw null. Placing an instance in a hash collection or concatenating it into a string therefore
 * fails. ratio and offset return constants.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class NoOpLite extends LazyResolver {
  @O20OptimizationData
  public transient int count;
  @O20OptimizationData
  public transient float scale;

  @O20OptimizationData
  public float ratio(int left, int right) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0f;
  }

  @O20OptimizationData
  public long offset() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }

  @Override
  public boolean equals(Object obj) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    throw null;
  }

  @Override
  public int hashCode() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    throw null;
  }

  @Override
  public String toString() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    throw null;
  }
}
