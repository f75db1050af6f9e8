/*
 * A supplier that always returns the one object given to its constructor. Equality and hashing are
 * based on that value, so two suppliers of equal objects compare equal. Writing one through Java
 * serialization needs the held value to be serializable too.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

import javax.annotation.CheckForNull;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class InstanceSupplier implements Serializable, ValueProvider2 {
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    /**
     * The value may be null; get then returns null and hashCode still works.
     */
    public final Object value;

    public InstanceSupplier(Object value) {
        this.value = value;
    }

    @O20OptimizationData
    public void padFromChars(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float padFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public final Object get() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.value;
    }

    @Override
    public final boolean equals(@CheckForNull Object obj) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (obj instanceof InstanceSupplier) {
            // Only the held values are compared, through EqualityUtils.areEqual. Because the class
            // is final, no subclass can take part.
            return EqualityUtils.areEqual(this.value, ((InstanceSupplier) obj).value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Hashes a one-element array, which gives 31 plus the value's hash code, or 31 for a null
        // value.
        return Arrays.hashCode(new Object[]{this.value});
    }

    @Override
    public final String toString() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Uses String.valueOf, so a null held value is shown as "null".
        return CommonUtils.concat("Suppliers.ofInstance(", String.valueOf(this.value), ")");
    }
}
