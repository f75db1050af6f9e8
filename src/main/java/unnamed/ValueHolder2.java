/*
 * Holds a transient char key and long value that no method here sets. noteKey ignores both
 * arguments and valueHint returns 1, each only shifting the shared MillerParty.millerSign static.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ValueHolder2 {
    @O20OptimizationData
    public transient char key;
    @O20OptimizationData
    public transient long value;

    @O20OptimizationData
    public void noteKey(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int valueHint() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
