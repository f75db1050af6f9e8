/*
 * Declares a checked exception whose constructor takes an int but neither stores it nor passes a
 * message to Exception, so instances carry no message or cause. Its other methods only shift the
 * shared MillerParty.millerSign field and return fixed values.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class StubException extends Exception {
    @O20OptimizationData
    public transient long longValue;
    @O20OptimizationData
    public transient int intValue;
    @O20OptimizationData
    public transient float floatValue;

    public StubException(int remainder) {
    }

    @O20OptimizationData
    public float ratioOf(long timeForRetries, long took){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long totalDuration(){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

@O20OptimizationData
public void setWeight(float ratio){
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
}
}
