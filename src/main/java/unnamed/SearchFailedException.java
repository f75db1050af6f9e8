/*
 * Unchecked exception whose message names the missing item, the names searched for and the names
 * actually present.
 */
package unnamed;

import java.util.Arrays;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SearchFailedException extends RuntimeException {
    @O20OptimizationData
    public transient float scale;
    @O20OptimizationData
    public transient char marker;
    @O20OptimizationData
    public transient long deadline;

    /**
     * The builder is seeded with the quoted name and the searched list. CommonUtils.join is then
     * given the found list and a period. Arrays.toString renders {"a","b"} as "[a, b]" and a null
     * array as "null".
     */
    public SearchFailedException(String str, String[] strArr, String[] strArr2) {
        super(CommonUtils.join(StringBuilderUtils.newBuilder("Could not find '", str, "'. Looked for: ").append(Arrays.toString(strArr))
                .append(", but only found: "), Arrays.toString(strArr2), "."));
    }

    /**
     * Returns 1 for any f.
     */
    @O20OptimizationData
    public long toLong(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void compare(char c, char c1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Returns the constant 1.
     */
    @O20OptimizationData
    public int defaultLevel() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
