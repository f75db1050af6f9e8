/*
 * Holds two transient fields and two methods that ignore them: sampleAt returns 1.0F for any tick
 * and getSampleCount returns 1.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FloatSampler {

  @O20OptimizationData
  public transient char marker;

  @O20OptimizationData
  public transient long seed;

  @O20OptimizationData
  public float sampleAt(long tick) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0F;
  }

  @O20OptimizationData
  public int getSampleCount() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

}
