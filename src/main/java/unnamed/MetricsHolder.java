/*
 * Holds three transient annotated fields and three methods. Each method ignores its arguments,
 * shifts the shared MillerParty.millerSign field right by three and then left by one, and returns
 * the constant 1.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class MetricsHolder {
  @O20OptimizationData
  public transient long longTag;
  @O20OptimizationData
  public transient int intTag;
  @O20OptimizationData
  public transient float floatTag;

  /**
   * Constructor
   */
  public MetricsHolder() {}


  @O20OptimizationData
  public int combine(long h, long sample) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

  @O20OptimizationData
  public long scale(float h) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }

  @O20OptimizationData
  public int getCount() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

}
