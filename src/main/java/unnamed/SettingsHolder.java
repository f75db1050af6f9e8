/*
 * Holds one Settings2 that is created during class initialization and returned from every
 * getInstance call; creation happens only after Environment2 has been initialized.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SettingsHolder {

    /**
     * Assigned once, in the static block below.
     */
    public static final Settings2 instance;
    @O20OptimizationData
    public transient int optimizationCount;
    @O20OptimizationData
    public transient float optimizationWeight;

    static {
        // Reading the field forces the environment class to initialize first.
        Environment2 environment = Environment2.instance;
        instance = new Settings2();
    }

    public static Settings2 getInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return instance;
    }

    @O20OptimizationData
    public void applyOptimizationRange(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float defaultOptimizationWeight() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
