/*
 * A growable list of primitive ints, backed by an array plus a size count. Boxed Integer values go
 * through the List methods; getInt and appendInt work unboxed. Slots from size up to array.length
 * are spare capacity and hold stale values. Every structural mutator calls the inherited
 * ensureMutable first and increments modCount afterwards. When a single insert finds the array
 * full, it allocates a larger array sized by Growth.mulDivAdd from the current size. EMPTY is one
 * shared instance with a zero-length array, built with the mutable flag false.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class IntArrayList extends AbstractProtoList implements RandomAccess, ProtoFieldList, PrimitiveList {
    public int[] array;
    public int size;
    /**
     * Shared instance returned by emptyList; built with a zero-length array and isMutable false.
     */
    public static final IntArrayList EMPTY;
    @O20OptimizationData
    public transient float floatSlot;
    @O20OptimizationData
    public transient char charSlot;
    @O20OptimizationData
    public transient long longSlot;

    static {
        IntArrayList integerList = new IntArrayList(new int[0], 0, false);
        EMPTY = integerList;
    }

    /**
     * Starts empty and mutable with room for 10 elements before the first growth.
     */
    public IntArrayList() {
        this(new int[10], 0, true);
    }

    public static IntArrayList emptyList() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return EMPTY;
    }

    @O20OptimizationData
    public int intHint() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float floatHint(char c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int longPairHint(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public final void add(int index, Object element) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Unboxing runs before the mutability and bounds checks, so a null element throws
        // NullPointerException and a non-Integer throws ClassCastException whatever the index.
        int i = ((Integer) element).intValue();
        ensureMutable();
        // index equal to size is accepted and appends at the end, unlike checkIndex, which rejects
        // it.
        if (index < 0 || index > this.size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        } else {
            // With spare room, the tail [index, size) shifts right by one in place; arraycopy
            // copes with the overlapping ranges.
            if (this.size < this.array.length) {
                int[] array = this.array;
                System.arraycopy(array, index, array, index + 1, this.size - index);
            } else {
                // When full, head and tail are copied into a bigger array with a one-slot gap left
                // at index.
                int[] newArray = new int[Growth.mulDivAdd(this.size, 3, 2, 1)];
                System.arraycopy(this.array, 0, newArray, 0, index);
                System.arraycopy(this.array, index, newArray, index + 1, this.size - index);
                this.array = newArray;
            }
            this.array[index] = i;
            this.size += 1;
            this.modCount += 1;
        }
    }

    @Override
    public final boolean add(Object e) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Unboxing a null argument throws NullPointerException.
        appendInt((Integer) e);
        return true;
    }

    @Override
    public final boolean addAll(Collection collection) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ensureMutable();
        Charset charset = ByteHasher.CHARSET;
        // Forces a NullPointerException for a null collection before any other work.
        collection.getClass();
        // Any collection that is not an IntArrayList is added through the inherited
        // element-by-element addAll.
        if (!(collection instanceof IntArrayList)) {
            return super.addAll(collection);
        }
        IntArrayList other = (IntArrayList) collection;
        int otherSize = other.size;
        if (otherSize == 0) {
            return false;
        }
        // Guards against int overflow of size + otherSize; with size Integer.MAX_VALUE - 5 and
        // otherSize 10, the headroom is 5 < 10 and it throws.
        int i = Integer.MAX_VALUE - this.size;
        int remainingCapacity = i;
        if (remainingCapacity < otherSize) {
            throw new OutOfMemoryError();
        } else {
            int newSize = this.size + otherSize;
            int[] array = this.array;
            // Grows to exactly newSize with no spare room, unlike the single-element paths.
            if (newSize > array.length) {
                this.array = Arrays.copyOf(array, newSize);
            }
            // Reads other.array after any resize, so adding the list to itself copies its original
            // [0, size) into [size, 2*size) correctly.
            System.arraycopy(other.array, 0, this.array, this.size, other.size);
            this.size = newSize;
            this.modCount += 1;
            return true;
        }
    }

    @Override
    public final boolean contains(Object o) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int i = indexOf(o);
        int index = i;
        return index != -1;
    }

    @Override
    public final boolean equals(Object obj) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Two IntArrayLists compare element by element over size only, ignoring spare capacity;
        // other objects use the base class equality.
        if (this == obj) {
            return true;
        } else if (!(obj instanceof IntArrayList)) {
            return super.equals(obj);
        } else {
            IntArrayList other = (IntArrayList) obj;
            if (this.size != other.size) {
                return false;
            } else {
                int[] array = other.array;
                int i = 0;

                while (i < this.size) {
                    if (this.array[i] != array[i]) {
                        return false;
                    }
                    i++;
                }
                return true;
            }
        }
    }

    @Override
    public final Object get(int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int offset = index;
        checkIndex(offset);
        return Integer.valueOf(this.array[offset]);
    }

    @Override
    public final int hashCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Same 31-multiplier formula as List.hashCode over the raw ints; for [1, 2]: 31*1+1 = 32,
        // then 32*31+2 = 994.
        int result = 1;
        int i = 0;
        while (i < this.size) {
            int i2 = result;
            int i3 = this.array[i];
            int i4 = i2 * 31;
            result = i4 + i3;
            i++;
        }
        return result;
    }

    @Override
    public final int indexOf(Object o) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A null or non-Integer argument can never match, so the search is skipped.
        if (!(o instanceof Integer)) {
            return -1;
        } else {
            int element = ((Integer) o).intValue();
            int count = this.size;
            int i = 0;

            while (i < count) {
                if (this.array[i] == element) {
                    return i;
                } else {
                    i++;
                }
            }
            return -1;
        }
    }

    public final int getInt(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int offset = i;
        checkIndex(offset);
        return this.array[offset];
    }

    /**
     * Returns a mutable copy with newCapacity slots and the same size; a capacity below size
     * throws IllegalArgumentException.
     */
    public final ProtoFieldList truncatedCopy(int newCapacity) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int capacity = newCapacity;
        if (capacity < this.size) {
            throw new IllegalArgumentException();
        } else {
            return new IntArrayList(Arrays.copyOf(this.array, capacity), this.size, true);
        }
    }

    @Override
    public final CopyableList copyWithCapacity(int capacity) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return truncatedCopy(capacity);
    }

    @Override
    public final Object remove(int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int offset = index;
        ensureMutable();
        checkIndex(offset);
        int value = this.array[offset];
        // Removing the last element needs no shift; the slot is simply left beyond size.
        if (offset < this.size - 1) {
            int[] array = this.array;
            System.arraycopy(array, offset + 1, array, offset, this.size - offset - 1);
        }
        this.size -= 1;
        this.modCount += 1;
        return Integer.valueOf(value);
    }

    @Override
    public final void removeRange(int start, int end) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int fromIndex = start;
        int toIndex = end;
        ensureMutable();
        // Only the order of the bounds is checked here; a negative start or an end past size makes
        // arraycopy throw. Example: size 5, range [1, 3) moves elements 3 and 4 down to 1 and 2,
        // and size becomes 3.
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        } else {
            int[] array = this.array;
            System.arraycopy(array, toIndex, array, fromIndex, this.size - toIndex);
            this.size -= toIndex - fromIndex;
            this.modCount += 1;
        }
    }

    @Override
    public final Object set(int index, Object element) {
        // Replacing a value leaves size and modCount unchanged.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int offset = index;
        int value = ((Integer) element).intValue();
        ensureMutable();
        checkIndex(offset);
        int i = this.array[offset];
        int oldValue = i;
        this.array[offset] = value;
        return Integer.valueOf(oldValue);
    }

    @Override
    public final int size() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.size;
    }

    public final void appendInt(int element) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int value = element;
        ensureMutable();
        int i = this.size;
        int length = this.array.length;
        // Grows only when every slot is in use.
        if (i == length) {
            int[] newArray = new int[Growth.mulDivAdd(i, 3, 2, 1)];
            System.arraycopy(this.array, 0, newArray, 0, i);
            this.array = newArray;
        }
        // Stores at the old size, then advances size by one.
        this.array[this.size++] = value;
        this.modCount += 1;
    }

    /**
     * Takes the given array as its storage without copying it; size must not exceed its length.
     */
    private IntArrayList(int[] newIntArray, int size, boolean isMutable) {
        super(isMutable);
        this.array = newIntArray;
        this.size = size;
    }

    private final String outOfBoundsMessage(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return CommonUtils.concat("Index:", i, ", Size:", this.size);
    }

    private final void checkIndex(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int index = i;
        // Valid positions are 0 to size - 1 inclusive.
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }
    }
}
