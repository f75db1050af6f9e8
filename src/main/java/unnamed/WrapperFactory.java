/*
 * Builds value providers that remember their value. wrap adds a memoizing layer fitted to whether
 * the source is Serializable, and wrapObject supplies one fixed object.
 */
package unnamed;

import java.io.Serializable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class WrapperFactory {
    @O20OptimizationData
    public transient long longSlot;
    @O20OptimizationData
    public transient int intSlot;
    @O20OptimizationData
    public transient float floatSlot;

    public static ValueProvider2 wrap(ValueProvider2 valueProvider2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A provider that already memoizes is returned as is, so calling wrap twice never stacks
        // two layers.
        if (valueProvider2 instanceof MemoizingSupplier || valueProvider2 instanceof SerializableMemoizingSupplier) {
            return valueProvider2;
        }
        // Serializable sources get the Serializable wrapper so the result can still be serialized;
        // all other sources get the plain one.
        if (valueProvider2 instanceof Serializable) {
            return new SerializableMemoizingSupplier(valueProvider2);
        }
        return new MemoizingSupplier(valueProvider2);
    }

    public static ValueProvider2 wrapObject(Object obj) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Wraps a value that already exists, so nothing is computed later and the same object is
        // supplied each time.
        return new InstanceSupplier(obj);
    }

    @O20OptimizationData
    public int unitInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void shiftSign(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void shiftSign(float f, float f1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
