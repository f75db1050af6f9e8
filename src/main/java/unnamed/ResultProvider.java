/*
 * Supplies a value taken from the current clock. The constructor is private, so the shared
 * INSTANCE field is the only way to reach it. compute returns Clock.now() cast to int and boxed as
 * an Integer.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ResultProvider implements ValueProvider4 {
        public static final ResultProvider INSTANCE = new ResultProvider();
        @O20OptimizationData
        public transient long longValue;
        @O20OptimizationData
        public transient int intValue;
        @O20OptimizationData
        public transient float floatValue;

        @O20OptimizationData
        public long delayFor(long retryCount) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public long combine(int t , int i) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

      @O20OptimizationData
      public int count() {
          MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
          return 1;
      }

    
    @Override
    public final Object compute() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The list is read but not used
        List values = ProviderLists.values;
        // If Clock.now() returns a long, the int cast keeps only its low 32 bits, so large values
        // wrap.
        return (int) Clock.now();
    }

    
    private ResultProvider() {
    }
}
