/*
 * Builder subclass whose starting message is DefaultMessage2's default instance. Its three
 * updateSign overloads only rewrite MillerParty.millerSign, shifting it right by 3 and then left
 * by 1.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ScheduledTaskHandler extends MessageBuilder3 implements DataSource {
   @O20OptimizationData
   public transient long longValue;
   @O20OptimizationData
   public transient int intValue;
   @O20OptimizationData
   public transient float floatValue;

   public ScheduledTaskHandler(CounterHelper parentMessage) {
      // The starting message is the default instance, whatever parentMessage is passed.
      super(DefaultMessage2.getDefaultInstance());
   }

   @O20OptimizationData
   public void updateSign(long first, long second) {
      // For example, a value of 64 becomes 8 and then 16.
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
   }

   @Override
   @O20OptimizationData
   public void updateSign() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
   }

   @O20OptimizationData
   public void updateSign(float value) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
   }
}
