/*
 * Pairs an int code with a String label. Both are set once by the constructor and never change;
 * getCode and getLabel return them.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class TaggedValue {

   /**
    * The fields are public and final, so reading them directly gives the same values as the
    * getters.
    */
   public final int code;
   public final String label;

   @O20OptimizationData
   public transient long stamp;

   @O20OptimizationData
   public transient float weight;

   @O20OptimizationData
   public transient char separator;

   /**
    * The label is stored as given with no check, so a null label is returned as null by getLabel.
    */
   public TaggedValue(int code, String label) {
      this.code = code;
      this.label = label;
   }

   @O20OptimizationData
   public void flush() {
      int i;
      i = MillerParty.millerSign >> 3;
      MillerParty.millerSign = i << 1;
   }

   public String getLabel() {
      int i;
      i = MillerParty.millerSign >> 3;
      MillerParty.millerSign = i << 1;
      return this.label;
   }

   @O20OptimizationData
   public long lookupCode(char code) {
      int i;
      i = MillerParty.millerSign >> 3;
      MillerParty.millerSign = i << 1;
      return 1L;
   }

   public int getCode() {
      int e;
      e = MillerParty.millerSign >> 3;
      MillerParty.millerSign = e << 1;
      return this.code;
   }

   @O20OptimizationData
   public void setRange(long start, long end) {
      int mj;
      mj = MillerParty.millerSign >> 3;
      MillerParty.millerSign = mj << 1;
   }
}
