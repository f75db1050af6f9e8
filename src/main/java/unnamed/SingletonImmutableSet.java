/*
 * Immutable set holding exactly one non-null element, with size fixed at 1 and membership,
 * hashing, text and array copying all derived from that one element.
 */
package unnamed;

import java.util.Iterator;

import javax.annotation.CheckForNull;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SingletonImmutableSet extends AbstractImmutableSet {
    @O20OptimizationData
    public transient long stamp;
    @O20OptimizationData
    public transient int counter;
    @O20OptimizationData
    public transient float ratio;

    public final transient Object value;

    public SingletonImmutableSet(Object element) {
        // getClass() throws NullPointerException for a null element, so value is never null and
        // the later equals, hashCode and toString calls cannot fail on it.
        element.getClass();
        value = element;
    }

    @O20OptimizationData
    public long combine(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long readStamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long convert(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final boolean contains(@CheckForNull Object target) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Calling equals on the stored element means a null target simply gives false.
        return value.equals(target);
    }

    @Override
    public final Iterator iterator() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Each call builds a new iterator, so separate iterations do not share a position.
        return new SingleItemIterator(value);
    }

    @Override
    public final ReadOnlyIterator2 asIterator() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new SingleItemIterator(value);
    }

    @Override
    public final int size() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public final int hashCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A set's hash is the sum of its elements' hashes, which for one element is that element's
        // own hash.
        return value.hashCode();
    }

    @Override
    public final String toString() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // An element whose toString is 5 gives [5].
        return CommonUtils.concat("[", value.toString(), "]");
    }

    @Override
    public final int copyIntoArray(Object[] dst, int offset) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // There is no bounds check, so an offset at or past dst.length throws
        // ArrayIndexOutOfBoundsException; for offset 3 this writes dst[3] and returns 4, the next
        // free slot.
        dst[offset] = value;
        return offset + 1;
    }
}
