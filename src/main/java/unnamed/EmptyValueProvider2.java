/*
 * Singleton ValueProvider4 whose get() returns the result of ClockDelegate.isEnabled() as an
 * Object, after reading ListHolder.items so that class is initialized first. Every method but the
 * constructor also rewrites MillerParty.millerSign by shifting it right three bits and then left
 * one, e.g. 40 becomes 5 and then 10.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class EmptyValueProvider2 implements ValueProvider4 {

    /**
     * The only instance; the private constructor keeps other code from creating more.
     */
    public static final EmptyValueProvider2 INSTANCE = new EmptyValueProvider2();
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    private EmptyValueProvider2() {
    }

    @O20OptimizationData
    public float defaultFloat(long l) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void noOp(int i, int i1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void noOp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final Object get() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Touches ListHolder so its static state is initialized.
        List items = ListHolder.items;
        return ClockDelegate.isEnabled();
    }
}
