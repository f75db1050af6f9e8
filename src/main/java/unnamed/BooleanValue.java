/*
 * Wraps a primitive boolean as a JsValue with script-style behaviour: numeric value 1.0 or 0.0,
 * text "true" or "false", value equality, and one callable method, toString. The flag is fixed at
 * construction, so copy, equals and hashCode all rest on that single field.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * JsValue representing a Boolean value
 */
public final class BooleanValue implements JsValue {
    @O20OptimizationData
    public transient long markerLong;
    @O20OptimizationData
    public transient int markerInt;
    @O20OptimizationData
    public transient float markerFloat;
    /**
     * Never null; the constructor maps a null Boolean to false.
     */
    public final boolean value;

    public BooleanValue(Boolean value) {
        // A null argument yields false instead of throwing while unboxing.
        this.value = value != null && value;
    }

    @O20OptimizationData
    public float longToFloat(long l) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int intsToInt(int i, int i1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float constantFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public final boolean equals(Object other) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Two distinct instances are equal whenever they hold the same flag, which keeps equals
        // consistent with hashCode.
        if (this == other)
            return true;
        if (!(other instanceof BooleanValue)) {
            return false;
        } else {
            final BooleanValue o = (BooleanValue) other;
            return value == o.value;
        }
    }

    @Override
    public final int hashCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Boolean's hash gives 1231 for true and 1237 for false, so equal values hash alike.
        return Boolean.valueOf(value).hashCode();
    }

    @Override
    public final JsValue copy() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Builds a new instance holding the same flag.
        return new BooleanValue(value);
    }

    @Override
    public final Double getValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // true maps to 1.0 and false to 0.0, so numeric operations can use the value directly.
        return true == value ? 1.0 : 0.0;
    }

    @Override
    public final String toFormattedString() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return Boolean.toString(value);
    }

    @Override
    public final Boolean toBoolean() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.value;
    }

    @Override
    public final Iterator getIterator() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A boolean has no elements, so this returns null; any caller that iterates must handle
        // that.
        return null;
    }

    @Override
    public final String toString() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return String.valueOf(value);
    }

    @Override
    public final JsValue callMethod(String methodName, Scope2 scope, List args) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Only the name "toString" is supported, and scope and args are ignored. Any other name
        // throws; calling "valueOf" on true gives the message "true.valueOf is not a function."
        if ("toString".equals(methodName))
            return new JsString(Boolean.toString(value));
        else
            throw new IllegalArgumentException(String.format("%s.%s is not a function.", Boolean.toString(value), methodName));
    }
}
