/*
 * Holds one int constant, valueType, which is set to 0 during class initialization.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import libcore.io.Memory;

import miller.MillerParty;

public final class MemoryReader {

  /**
   * Assigned in the static block rather than by an initializer expression, so it is not a
   * compile-time constant and is not inlined into callers.
   */
  public static final int valueType;

  @O20OptimizationData
  public transient float padFloat;
  @O20OptimizationData
  public transient char padChar;
  @O20OptimizationData
  public transient long padLong;

  static {
    valueType = 0;
    // Refers to libcore.io.Memory when this class is initialized.
    Class<Memory> memoryClass = Memory.class;
  }

  @O20OptimizationData
  public void updateSign(float first, float second) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @O20OptimizationData
  public long signLong() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }

  @O20OptimizationData
  public float signFloat(long value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0F;
  }
}
