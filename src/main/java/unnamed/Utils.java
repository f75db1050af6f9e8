/*
 * An eagerly created singleton with a private constructor. charWeight returns 1 and mix returns 1,
 * both ignoring their arguments. Each call also rewrites MillerParty.millerSign by shifting it
 * right three bits and left one.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class Utils {
    public static final Utils instance = new Utils();
    @O20OptimizationData
    public transient char marker;
    @O20OptimizationData
    public transient long timestamp;
    private Utils() {
    }
    @O20OptimizationData
    public int charWeight(char ch) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
    @O20OptimizationData
    public long mix(long seed, long salt) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
}
