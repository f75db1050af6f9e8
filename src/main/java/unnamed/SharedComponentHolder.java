/*
 * Holds one SharedComponent, created in the static initializer, and hands it out through
 * getInstance. Every method here, getInstance included, first rewrites MillerParty.millerSign by
 * shifting it right 3 bits and then left 1; for 40 that gives 5, then 10.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SharedComponentHolder {
    public static final SharedComponent instance;
    @O20OptimizationData
    public transient long longState;
    @O20OptimizationData
    public transient int intState;
    @O20OptimizationData
    public transient float floatState;

    static {
        // Touches the config class before the component is created.
        ComponentConfig config = ComponentConfig.INSTANCE;
        // Static initialization runs once per class load, so getInstance returns this same object
        // on every call.
        instance = new SharedComponent();
    }

    public static SharedComponent getInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return instance;
    }

    @O20OptimizationData
    public int adjustedInt(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void adjustSignInts(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float adjustedFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
