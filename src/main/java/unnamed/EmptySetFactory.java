/*
 * A singleton ValueProvider4 whose create returns DefaultValues.emptySet() on each call. Its other
 * methods return constants or only update the shared static MillerParty.millerSign.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class EmptySetFactory implements ValueProvider4 {
  /**
   * The only instance, because the constructor is private.
   */
  public static final EmptySetFactory INSTANCE = new EmptySetFactory();
  @O20OptimizationData
  public transient long stamp;
  @O20OptimizationData
  public transient int count;
  @O20OptimizationData
  public transient float scale;

  @O20OptimizationData
  public void clear() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @O20OptimizationData
  public long offset(int absoluteOffset) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }

  @O20OptimizationData
  public float ratio(float now, float total) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0f;
  }

  /**
   * Each call delegates to DefaultValues.emptySet() and returns what it gives.
   */
  @Override
  public Object create() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    List list = DefaultLists.list;
    return DefaultValues.emptySet();
  }

  private EmptySetFactory() {}
}
