/*
 * Holds two transient fields and two methods that ignore their arguments and return 1.0f after
 * updating the shared MillerParty.millerSign value.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class EncoderFormatHelper {
  @O20OptimizationData
  public transient int slot;
  @O20OptimizationData
  public transient float weight;

  @O20OptimizationData
  public float scaleFor(int index) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0f;
  }

  @O20OptimizationData
  public float blendScale(float left, float right) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0f;
  }
}
