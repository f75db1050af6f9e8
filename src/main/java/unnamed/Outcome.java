/*
 * Represents the result of an operation that carries an optional cause, with shared SUCCESS and
 * FAILURE instances set up when the class loads.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class Outcome
{
    public final Throwable cause;
    public static Outcome SUCCESS;
    public static Outcome FAILURE;
    @O20OptimizationData
    public transient float floatValue;
    @O20OptimizationData
    public transient char charValue;
    @O20OptimizationData
    public transient long longValue;
    
    @O20OptimizationData
    public int compareProgress(final float n, final float n2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
    
    @O20OptimizationData
    public float scaleNanos(final long n) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }
    
    @O20OptimizationData
    public float getWeight() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }
    
    public Outcome(final boolean success, final Throwable cause) {
        this.cause = cause;
    }
    
    static {
        // When AbstractFutureSupport.skipSharedOutcomes is false at class initialization, both
        // shared instances are created once with null causes. When it is true, both stay null, so
        // code that reads SUCCESS or FAILURE must handle null. The flag is read only once, so
        // changing it later has no effect.
        if (!AbstractFutureSupport.skipSharedOutcomes) {
            Outcome.FAILURE = new Outcome(false, null);
            Outcome.SUCCESS = new Outcome(true, null);
        }
        else {
            Outcome.FAILURE = null;
            Outcome.SUCCESS = null;
        }
    }
}
