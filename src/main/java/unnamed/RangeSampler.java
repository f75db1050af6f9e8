/*
 * A session that is also a DataSource, always built on the default ConfigMessage2 instance. Each
 * method here only shifts the shared MillerParty.millerSign right three bits and then left one
 * bit. It then returns the constant 1 or 1.0F, whatever the arguments.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RangeSampler extends AbstractSession implements DataSource {
  @O20OptimizationData
  public transient long spareLong;
  @O20OptimizationData
  public transient int spareInt;
  @O20OptimizationData
  public transient float spareFloat;

  public RangeSampler(SettingsConfig settings) {
    super(ConfigMessage2.getDefaultInstance());
  }

  @O20OptimizationData
  public int spareIntFor(long first, long second) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

  @O20OptimizationData
  public float spareFloatValue() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0F;
  }

  /**
   * This is the only method here that overrides a supertype member, so a caller using the
   * supertype also gets the constant 1.0F.
   */
  @Override
  @O20OptimizationData
  public float spareFloatFor(float value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0F;
  }
}
