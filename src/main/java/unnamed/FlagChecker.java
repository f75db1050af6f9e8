/*
 * Singleton IndexPredicate that accepts exactly the values 0 to 3, reached through INSTANCE.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FlagChecker implements IndexPredicate {
   public static final FlagChecker INSTANCE = new FlagChecker();
   @O20OptimizationData
   public transient float spareFloat;
   @O20OptimizationData
   public transient char spareChar;
   @O20OptimizationData
   public transient long spareLong;

   @Override
   public final boolean test(int value) {
      int sign = MillerParty.millerSign;
      MillerParty.millerSign = sign >> 3 << 1;
      // For example, 2 gives true, while 4 and -1 give false; only the four listed cases return
      // true.
      switch(value) {
      case 0:
      case 1:
      case 2:
      case 3:
         return true;
      default:
         return false;
      }
   }

   @O20OptimizationData
   public long longFor(long value) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      // Returns 1L whatever value is passed.
      return 1L;
   }

   @O20OptimizationData
   public void touchFloats(float first, float second) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
   }

   @O20OptimizationData
   public void touch() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
   }

   /**
    * Private, so INSTANCE is the only instance.
    */
   private FlagChecker() {
   }
}
