/*
 * Holds three transient fields that none of its methods read, so an instance carries no value of
 * its own. Each of its three methods only rewrites MillerParty.millerSign, and one of them returns
 * 1.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ValueHolder4 {
  @O20OptimizationData
  public transient float paddingFloat;
  @O20OptimizationData
  public transient char paddingChar;
  @O20OptimizationData
  public transient long paddingLong;

  @O20OptimizationData
  public void placeholderAction() {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
  }

  @O20OptimizationData
  public int placeholderInt(char value) {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    return 1;
  }

  @O20OptimizationData
  public void placeholderAction(long first, long second) {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
  }
}
