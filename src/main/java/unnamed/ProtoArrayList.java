/*
 * Array-backed list on top of AbstractProtoList that keeps its elements in array[0..size), with
 * later slots as spare capacity. Every mutator calls ensureMutable first, so the shared EMPTY
 * instance, which is built immutable, rejects changes. mutableCopyWithCapacity returns a mutable
 * copy with room to grow. Each successful add, remove or set increments modCount.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ProtoArrayList extends AbstractProtoList implements RandomAccess {
    public static final ProtoArrayList EMPTY = new ProtoArrayList(new Object[0], 0, false);
    @O20OptimizationData
    public transient long timestamp;
    @O20OptimizationData
    public transient int counter;
    @O20OptimizationData
    public transient float weight;
    /**
     * The array length is the capacity; only the first size slots hold live elements.
     */
    public Object[] array;
    public int size;

    private String outOfBoundsMessage(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return CommonUtils.format("Index:", i, ", Size:", this.size);
    }

    @O20OptimizationData
    public long elapsedSince(long since) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    private void checkIndex(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Valid indices run from 0 to size - 1; with size 3, index 3 throws.
        if (i < 0 || i >= this.size) throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
    }

    public static ProtoArrayList getEmpty() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return EMPTY;
    }

    @O20OptimizationData
    public long rangeLength(int start, int end) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float loadRatio() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public final ComponentSource mutableCopyWithCapacity(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The new capacity must hold every current element, so asking for 2 when size is 3 throws
        // IllegalArgumentException.
        if (i < this.size) {
            throw new IllegalArgumentException();
        }
        // copyOf pads the new slots with nulls. The copy is mutable even when this list is not, as
        // with EMPTY.
        return new ProtoArrayList(Arrays.copyOf(this.array, i), this.size, true);
    }

    @Override
    public final boolean add(Object obj) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ensureMutable();
        int i = this.size;
        // A full array grows by half plus one: capacity 10 becomes 16, and 0 becomes 1, so even an
        // empty array can take an element.
        if (i == this.array.length) {
            this.array = Arrays.copyOf(this.array, (i * 3) / 2 + 1);
        }
        Object[] elements = this.array;
        int index = this.size;
        this.size = index + 1;
        elements[index] = obj;
        this.modCount++;
        return true;
    }

    private ProtoArrayList(Object[] array, int size, boolean mutable) {
        super(mutable);
        this.array = array;
        this.size = size;
    }

    @Override
    public final void add(int i, Object obj) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ensureMutable();
        // Unlike get, an index equal to size is allowed and appends at the end.
        if (i < 0 || i > this.size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        } else {
            if (this.size < this.array.length) {
                // With spare room, the tail shifts right by one in place. For size 3 and i = 1,
                // elements 1 and 2 move to slots 2 and 3.
                System.arraycopy(this.array, i, this.array, i + 1, this.size - i);
            } else {
                // When full, a larger array sized by MapUtils.newCapacity is allocated. The
                // elements before and after i are copied around the gap in one pass, so no
                // separate shift is needed.
                Object[] grown = new Object[MapUtils.newCapacity(this.size, 3, 2, 1)];
                System.arraycopy(this.array, 0, grown, 0, i);
                System.arraycopy(this.array, i, grown, i + 1, this.size - i);
                this.array = grown;
            }
            this.array[i] = obj;
            this.size++;
            this.modCount++;
        }
    }

    @Override
    public final Object get(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        checkIndex(i);
        return this.array[i];
    }

    @Override
    public final Object remove(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ensureMutable();
        checkIndex(i);
        Object removed = this.array[i];
        // Removing the last element needs no shift; only the size shrinks.
        if (i < this.size - 1) {
            System.arraycopy(this.array, i + 1, this.array, i, (this.size - i) - 1);
        }
        this.size--;
        this.modCount++;
        return removed;
    }

    @Override
    public final Object set(int i, Object obj) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ensureMutable();
        checkIndex(i);
        Object previous = this.array[i];
        this.array[i] = obj;
        // Replacing a value also counts as a modification.
        this.modCount++;
        return previous;
    }

    @Override
    public final int size() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.size;
    }
}
