/*
 * Stateless Runnable singleton whose run calls BooleanFlag2.flush, so the one INSTANCE can be
 * posted wherever a flush is wanted. The private constructor keeps it the only object.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FlushTask
  implements Runnable
{
  public static final FlushTask INSTANCE = new FlushTask();
  @O20OptimizationData
  public transient char markChar;
  @O20OptimizationData
  public transient long markValue;
  
  @O20OptimizationData
  public float getScale() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0F;
  }
  
  /**
   * Ignores delay and returns 1.
   */
  @O20OptimizationData
  public long getDelay(long delay) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }
  
  @Override
  public final void run()
  {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    BooleanFlag2.flush();
  }
  
  private FlushTask() {}
}
