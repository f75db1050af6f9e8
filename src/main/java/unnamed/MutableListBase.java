/*
 * A list whose contents can be frozen. A mutable flag is set by the constructor, and makeImmutable
 * only ever clears it. Each overridden bulk or object-removal method calls checkMutable first, so
 * it throws UnsupportedOperationException once the list is frozen. Element storage, get, size and
 * index-based remove come from subclasses, and the inherited AbstractList algorithms call back
 * into them. Equality and hashing follow the List contract, with a direct indexed comparison when
 * the other list supports random access.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

import miller.MillerParty;

public abstract class MutableListBase extends AbstractList implements FieldList {
    /**
     * Starts as the constructor argument; nothing in this class sets it back to true after
     * makeImmutable clears it.
     */
    public boolean mutable;

    public MutableListBase(boolean isMutable) {
        this.mutable = isMutable;
    }

    @Override // unnamed.FieldList
    public final void makeImmutable() {
        boolean isMutable;
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        isMutable = this.mutable;
        // The freeze is one-way and idempotent: a second call finds the flag already false and
        // changes nothing.
        if (isMutable) {
            this.mutable = false;
        }
    }

    @Override // unnamed.FieldList
    public final boolean isMutable() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.mutable;
    }

    @Override // java.util.AbstractList, java.util.AbstractCollection, java.util.Collection, java.util.List
    public final void clear() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The check comes before super.clear(), which removes through removeRange and the
        // subclass's remove(int); a frozen list throws even when it is already empty.
        checkMutable();
        super.clear();
    }

    @Override // java.util.AbstractList, java.util.AbstractCollection, java.util.Collection, java.util.List
    public final boolean addAll(int index, Collection c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Checked before delegating, so a frozen list throws even if c is empty; the insertions
        // themselves go through add(int, Object).
        checkMutable();
        return super.addAll(index, c);
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public boolean addAll(Collection c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        checkMutable();
        return super.addAll(c);
    }

    @Override // java.util.AbstractList, java.util.AbstractCollection
    public boolean equals(Object other) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (other == this) {
            return true;
        }
        if (!(other instanceof List)) {
            return false;
        }
        // Lists without RandomAccess fall back to AbstractList.equals, which walks both lists with
        // iterators.
        if (!(other instanceof RandomAccess)) {
            return super.equals(other);
        }
        List<?> otherList = (List) other;
        int size = size();
        if (size != otherList.size()) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            // Compares with get(i).equals, so a null element in this list throws
            // NullPointerException. For example, [a, b] against an ArrayList [a, c] returns false
            // at i = 1.
            if (!get(i).equals(otherList.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override // java.util.AbstractList
    public int hashCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Same formula as List.hashCode, so lists that are equal hash alike: elements hashing to 2
        // and 5 give (1*31+2)*31+5 = 1028. A null element throws NullPointerException.
        int hashCode = 1;
        int i = size();
        for (int i2 = 0; i2 < i; i2++) {
            Object obj = get(i2);
            hashCode = (hashCode * 31) + obj.hashCode();
        }
        return hashCode;
    }

    @Override // java.util.AbstractList
    public abstract Object remove(int i);

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean remove(Object o) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        checkMutable();
        // Only the first match found by indexOf is removed, through the subclass's remove(int); -1
        // means absent and leaves the list unchanged.
        int index = indexOf(o);
        if (index == -1) {
            return false;
        }
        remove(index);
        return true;
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean removeAll(Collection c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        checkMutable();
        return super.removeAll(c);
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean retainAll(Collection c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        checkMutable();
        return super.retainAll(c);
    }

    /**
     * Throws UnsupportedOperationException with no message; the mutators above call it before any
     * change is made.
     */
    public final void checkMutable() {
        boolean isMutable;
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        isMutable = this.mutable;
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
