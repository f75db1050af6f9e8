/*
 * List base class that can be frozen: makeImmutable clears the modifiable flag, after which the
 * bulk and Object-based mutators here throw UnsupportedOperationException through checkModifiable.
 * Subclasses supply the storage through get, size and remove(int), and they implement the
 * index-based mutators themselves. equals and hashCode follow the java.util.List contract and use
 * a direct index loop for RandomAccess lists.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

import miller.MillerParty;

public abstract class LockableList<E> extends AbstractList<E> implements BytesUtil.ProtoList<E> {
    /**
     * Starts true; nothing in this class sets it back once makeImmutable clears it.
     */
    public boolean modifiable = true;

    @Override
    public abstract E remove(int index);

    @Override
    public boolean isModifiable() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return modifiable;
    }

    @Override
    public final void makeImmutable() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        modifiable = false;
    }

    @Override
    public boolean add(E e) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // AbstractList.add(E) delegates to add(size(), e), so this check runs before the subclass
        // method is reached.
        checkModifiable();
        return super.add(e);
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        checkModifiable();
        return super.addAll(collection);
    }

    @Override
    public boolean addAll(int i, Collection<? extends E> collection) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        checkModifiable();
        return super.addAll(i, collection);
    }

    @Override
    public void clear() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        checkModifiable();
        super.clear();
    }

    @Override
    public boolean equals(Object obj) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        // Lists that are not RandomAccess fall back to AbstractList.equals, which walks both lists
        // with iterators.
        if (!(obj instanceof RandomAccess)) {
            return super.equals(obj);
        }
        List list = (List) obj;
        int size = size();
        if (size != list.size()) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            // Elements are compared index by index using this list's element's equals.
            if (!get(i).equals(list.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int size = size();
        int i = 1;
        for (int i2 = 0; i2 < size; i2++) {
            // Uses the same formula as List.hashCode: for one element a, the result is 31 +
            // a.hashCode().
            i = (i * 31) + get(i2).hashCode();
        }
        return i;
    }

    public void checkModifiable() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (!modifiable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean remove(Object obj) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        checkModifiable();
        // Only the first matching index is removed, through the subclass's remove(int); if nothing
        // matches, it returns false and the list is unchanged.
        int indexOf = indexOf(obj);
        if (indexOf == -1) {
            return false;
        }
        remove(indexOf);
        return true;
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        checkModifiable();
        return super.removeAll(collection);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        checkModifiable();
        return super.retainAll(collection);
    }
}
