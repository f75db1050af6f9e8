/*
 * Supplies a value derived from a fixed Android context: get returns ContextValues.load for the
 * context given at construction. The sign methods only rewrite MillerParty.millerSign and return
 * constants.
 */
package unnamed;

import android.content.Context;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ContextBoundProvider implements ValueProvider2 {
   @O20OptimizationData
   public transient float floatValue;
   @O20OptimizationData
   public transient char charValue;
   @O20OptimizationData
   public transient long longValue;
   /**
    * Captured at construction and passed to ContextValues.load on every get. No result is cached
    * in this class.
    */
   public final Context context;

   public ContextBoundProvider(Context context) {
      this.context = context;
   }

   @O20OptimizationData
   public float signFactor() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1.0F;
   }

   @O20OptimizationData
   public long signStamp(char value) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1L;
   }

   @O20OptimizationData
   public long signStamp(long first, long second) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1L;
   }

   @Override
   public final Object get() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      Object shared = ProviderState.sharedValue;
      return ContextValues.load(context);
   }
}
