/*
 * Runnable that flushes a ServiceCallback each time it runs, so the flush can be handed to any
 * executor or queue. The sign methods return the constant 1.0.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DeferredFlushRunnable implements Runnable {
   @O20OptimizationData
   public transient char charValue;
   @O20OptimizationData
   public transient long longValue;
   /**
    * Set once at construction; run calls its flush every time.
    */
   public final ServiceCallback callback;

   public DeferredFlushRunnable(ServiceCallback tabInfoService) {
      this.callback = tabInfoService;
   }

   @O20OptimizationData
   public float signFactor(char first, char second) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1.0F;
   }

   @O20OptimizationData
   public float signFactor() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1.0F;
   }

   @Override
   public final void run() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      this.callback.flush();
   }
}
