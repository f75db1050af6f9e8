/*
 * Holds two transient fields and two methods that return 1 whatever they receive. The drawable
 * constructors accept an instance of it but do not read it.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class TimingData {
   @O20OptimizationData
   public transient int startValue;
   @O20OptimizationData
   public transient float stepValue;

   @O20OptimizationData
   public long rangeFor(int index, int total) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1L;
   }

   @O20OptimizationData
   public long rangeStep() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1L;
   }
}
