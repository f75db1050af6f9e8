/*
 * Two transient marker fields and two methods that keep no state: reset only updates the shared
 * MillerParty.millerSign field, and getCount returns 1 whatever value it is given.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ResetCounter
{
  @O20OptimizationData
  public transient char markChar;
  @O20OptimizationData
  public transient long markValue;

  @O20OptimizationData
  public void reset()
  {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }
  
  @O20OptimizationData
  public int getCount(long value)
  {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }
}
