/*
 * A singleton ValueProvider4 whose create returns DefaultValues.emptyMap() on each call. Its other
 * methods return constants or only update the shared static MillerParty.millerSign.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class EmptyMapFactory implements ValueProvider4 {
  /**
   * The only instance, because the constructor is private.
   */
  public static final EmptyMapFactory INSTANCE = new EmptyMapFactory();
  @O20OptimizationData
  public transient float scale;
  @O20OptimizationData
  public transient char marker;
  @O20OptimizationData
  public transient long stamp;

  @O20OptimizationData
  public void clear() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @O20OptimizationData
  public float ratio(char tag) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0f;
  }

  @O20OptimizationData
  public float scale(long start, long end) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1f;
  }

  /**
   * Each call delegates to DefaultValues.emptyMap() and returns what it gives.
   */
  @Override
  public Object create() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    List list = DefaultLists.list;
    return DefaultValues.emptyMap();
  }

  private EmptyMapFactory() {}
}
