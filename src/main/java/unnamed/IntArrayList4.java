/*
 * A growable list of primitive ints exposed through the boxed List interface. Values live in
 * elements, and size counts the used prefix. The boxed calls add, get, set and indexOf box or
 * unbox around the same array that appendInt and getInt use directly. Writes call checkMutable
 * first, and structural writes bump modCount. Capacity grows by about half through growCapacity.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class IntArrayList4 extends MutableListBase implements RandomAccess, AreaMarker {
    public static final int[] EMPTY_ARRAY = new int[0];
    /**
     * Shares EMPTY_ARRAY and is built with mutable false; empty() returns this same object on
     * every call.
     */
    public static final IntArrayList4 EMPTY_LIST = new IntArrayList4(EMPTY_ARRAY, 0, false);
    @O20OptimizationData
    public transient int padInt;
    @O20OptimizationData
    public transient float padFloat;
    public int[] elements;
    public int size;

    public static IntArrayList4 empty() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return EMPTY_LIST;
    }

    public IntArrayList4() {
        this(EMPTY_ARRAY, 0, true);
    }

    private static int growCapacity(int oldCapacity) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Grows by half plus one, with a floor of 10: 0 becomes 10, 10 becomes 16 and 16 becomes
        // 25.
        return Math.max((oldCapacity * 3) / 2 + 1, 10);
    }

    private final String outOfBoundsMessage(int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return CommonUtils.format("Index:", index, ", Size:", this.size);
    }

    private final void checkIndex(int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }
    }

    @O20OptimizationData
    public void padTouch(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public final void ensureCapacity(int capacity) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int[] array = this.elements;
        int length = array.length;
        if (capacity <= length) {
            return;
        }
        // A non-empty array grows step by step until it fits; for example, length 10 asked for 30
        // goes to 16, then 25, then 38, and ends at 38.
        if (length != 0) {
            while (length < capacity) {
                length = growCapacity(length);
            }
            this.elements = Arrays.copyOf(array, length);
            return;
        }
        // An empty array skips the growth steps and jumps straight to the request or 10, whichever
        // is larger.
        this.elements = new int[Math.max(capacity, 10)];
    }

    @Override
    public final boolean add(Object element) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        appendInt((Integer) element);
        return true;
    }

    @Override
    public final void add(int index, Object element) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Unboxing happens before checkMutable, so a null element throws NullPointerException
        // first. The index may equal size, which appends at the end.
        int intValue = (Integer) element;
        checkMutable();
        if (index < 0 || index > this.size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }
        int[] array = this.elements;
        int length = array.length;
        // With spare room, the tail shifts right by one in place. When the array is full, one
        // growCapacity step, which is always larger than length, gives a new array, and the prefix
        // and tail are copied into it around a gap at index.
        if (this.size < length) {
            System.arraycopy(array, index, array, index + 1, this.size - index);
        } else {
            int[] grown = new int[growCapacity(length)];
            System.arraycopy(this.elements, 0, grown, 0, index);
            System.arraycopy(this.elements, index, grown, index + 1, this.size - index);
            this.elements = grown;
        }
        this.elements[index] = intValue;
        this.size++;
        this.modCount++;
    }

    @Override
    public final boolean addAll(Collection collection) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        checkMutable();
        Charset charset = EncodingConstants.CHARSET;
        // throws NullPointerException for a null collection
        collection.getClass();
        // Other collections go through the base class; only another IntArrayList4 takes the direct
        // array copy below.
        if (!(collection instanceof IntArrayList4)) {
            return super.addAll(collection);
        }
        IntArrayList4 other = (IntArrayList4) collection;
        int otherSize = other.size;
        if (otherSize == 0) {
            // An empty source changes nothing, returns false and leaves modCount as it is.
            return false;
        }
        int newSize = otherSize + this.size;
        // Checks for int overflow before newSize is used; for example, a size of Integer.MAX_VALUE
        // - 1 plus 2 more would wrap negative.
        if (Integer.MAX_VALUE - this.size < otherSize) {
            throw new OutOfMemoryError();
        }
        if (newSize > this.elements.length) {
            // Grows to exactly newSize with no spare room, unlike the growCapacity steps in the
            // single-value adds.
            this.elements = Arrays.copyOf(this.elements, newSize);
        }
        // other.elements is read after this.elements may have been replaced, and other.size before
        // this.size changes, so adding a list to itself still copies its original values.
        System.arraycopy(other.elements, 0, this.elements, this.size, other.size);
        this.size = newSize;
        this.modCount++;
        return true;
    }

    @O20OptimizationData
    public int padIndex(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public final void appendInt(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        checkMutable();
        int count = this.size;
        int[] array = this.elements;
        // When the array is full it grows by one growCapacity step, so appends to a new list
        // reallocate at lengths 10, 16, 25 and so on.
        if (count == array.length) {
            int[] grown = new int[growCapacity(array.length)];
            System.arraycopy(this.elements, 0, grown, 0, this.size);
            this.elements = grown;
        }
        int[] target = this.elements;
        int position = this.size;
        this.size = position + 1;
        target[position] = value;
        this.modCount++;
    }

    @Override
    public final boolean contains(Object element) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return indexOf(element) != -1;
    }

    @Override
    public final boolean equals(Object other) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (this == other) {
            return true;
        }
        if (!(other instanceof IntArrayList4)) {
            return super.equals(other);
        }
        IntArrayList4 list = (IntArrayList4) other;
        // Backing array lengths do not matter; only the first size values are compared.
        if (this.size != list.size) {
            return false;
        }
        int[] otherElements = list.elements;
        for (int i = 0; i < this.size; i++) {
            if (this.elements[i] != otherElements[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        checkIndex(index);
        return this.elements[index];
    }

    public final int getInt(int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        checkIndex(index);
        return this.elements[index];
    }

    @Override
    public final int hashCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int result = 1;
        for (int i = 0; i < this.size; i++) {
            // Same formula as List.hashCode, with each Integer hashing to its value, so [1, 2]
            // gives 31 * 32 + 2 = 994, the same as an ArrayList of those Integers.
            result = (result * 31) + this.elements[i];
        }
        return result;
    }

    @Override
    public final int indexOf(Object element) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (!(element instanceof Integer)) {
            return -1;
        }
        int intValue = (Integer) element;
        int count = this.size;
        for (int i = 0; i < count; i++) {
            if (this.elements[i] == intValue) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Object remove(int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        checkMutable();
        checkIndex(index);
        int[] array = this.elements;
        int removed = array[index];
        int count = this.size;
        // Removing the last value needs no shift. Otherwise the values after index move left by
        // one, and the old last slot keeps a stale copy beyond size.
        if (index < count - 1) {
            System.arraycopy(array, index + 1, array, index, (count - index) - 1);
        }
        this.size--;
        this.modCount++;
        return removed;
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        checkMutable();
        // Only the order of the two indexes is checked here; with equal indexes nothing moves, but
        // modCount still goes up.
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }
        int[] array = this.elements;
        System.arraycopy(array, toIndex, array, fromIndex, this.size - toIndex);
        this.size -= toIndex - fromIndex;
        this.modCount++;
    }

    @Override
    public final Object set(int index, Object element) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int intValue = (Integer) element;
        checkMutable();
        checkIndex(index);
        int[] array = this.elements;
        int previous = array[index];
        array[index] = intValue;
        return previous;
    }

    @Override
    public final int size() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.size;
    }

    @Override
    public final FieldList subList(int fromInclusive) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The argument must be at least size. The result is a mutable list holding the current
        // values in an array of exactly that length; for example, size 3 with argument 5 gives
        // length 5 with three values copied. An argument of 0 is accepted only when the list is
        // empty, and the result then shares EMPTY_ARRAY.
        if (fromInclusive < this.size) {
            throw new IllegalArgumentException();
        }
        return new IntArrayList4(fromInclusive == 0 ? EMPTY_ARRAY : Arrays.copyOf(this.elements, fromInclusive), this.size, true);
    }

    /**
     * The array is stored as given, not copied, so every list made by the public constructor
     * shares EMPTY_ARRAY until it first grows.
     */
    private IntArrayList4(int[] elements, int size, boolean mutable) {
        super(mutable);
        this.elements = elements;
        this.size = size;
    }
}
