/*
 * Runnable that, when run, gets the receiver and payload from its ApiClient through static
 * accessors and delivers the payload to that receiver. The other methods only rewrite
 * MillerParty.millerSign or return 1.0.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FrameTickRunnable implements Runnable {
   @O20OptimizationData
   public transient long longValue;
   @O20OptimizationData
   public transient int intValue;
   @O20OptimizationData
   public transient float floatValue;
   public final ApiClient client;

   public FrameTickRunnable(ApiClient commonClient) {
      this.client = commonClient;
   }

   @O20OptimizationData
   public void updateSign(long first, long second) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
   }

   @O20OptimizationData
   public float signFactor() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1.0F;
   }

   @O20OptimizationData
   public void updateSign(float value) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
   }

   @Override
   public final void run() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      ApiClient client = this.client;
      // Receiver and payload are read when the task runs rather than at construction, so whatever
      // the client holds at that moment is delivered.
      ApiClient.getReceiver(client).deliver(ApiClient.getPayload(client));
   }
}
