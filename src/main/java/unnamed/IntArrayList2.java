/*
 * Keeps ints in a growable array, where data holds the values and count says how many leading
 * slots are live. The boxed List methods add, get, set and remove cast or unbox and hand off to
 * appendInt, insertAt, getInt, setInt and removeAtInt, which hold the logic. Each mutating method
 * calls checkModifiable from the superclass before touching data. Structural changes bump
 * modCount, while setInt leaves it unchanged. EMPTY_LIST is one shared instance, made immutable
 * once at class load.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class IntArrayList2 extends LockableList implements BytesUtil.IntList, RandomAccess, PrimitiveCollection {
    /**
     * Shared instance over a zero-length array; makeImmutable runs in the static block before any
     * caller can reach it through getEmpty.
     */
    public static final IntArrayList2 EMPTY_LIST;

    static {
        EMPTY_LIST = new IntArrayList2(new int[0], 0);
        EMPTY_LIST.makeImmutable();
    }

    public static IntArrayList2 getEmpty() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return EMPTY_LIST;
    }

    @O20OptimizationData
    public transient long unusedLong;
    @O20OptimizationData
    public transient int unusedInt;
    @O20OptimizationData
    public transient float unusedFloat;
    // Stores each element in the list
    public int[] data;
    /**
     * Number of live elements; slots from count up to data.length - 1 are spare capacity and may
     * hold zeros or stale values left by removals.
     */
    public int count;

    /**
     * Starts with room for ten ints and no elements.
     */
    public IntArrayList2() {
        this(new int[10], 0);
    }

    /**
     * Stores the given array as is without copying; EMPTY_LIST and mutableCopyWithCapacity2 pass
     * arrays made just for the new list.
     */
    private IntArrayList2(int[] data, int count) {
        this.data = data;
        this.count = count;
    }

    private void checkIndex(int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Valid indexes run from 0 to count - 1 regardless of capacity; with count 3 and
        // data.length 10, index 3 still throws.
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException(buildOutOfBoundsMessage(index));
        }
    }

    private String buildOutOfBoundsMessage(int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return "Index:" + index + ", Size:" + count;
    }

    public void appendInt(int element) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        checkModifiable();
        // When the array is full it is replaced by one sized by MapUtils.growCapacity(count, 3, 2,
        // 1), and only the live prefix is copied over before the new element goes into slot count.
        if (count == data.length) {
            final int newCapacity = MapUtils.growCapacity(count, 3, 2, 1);
            int[] newArray = new int[newCapacity];
            System.arraycopy(data, 0, newArray, 0, count);
            data = newArray;
        }

        data[count++] = element;
        modCount++;
    }

    private void insertAt(int position, int element) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        checkModifiable();
        // position may equal count, which appends at the end; anything beyond count, or negative,
        // throws.
        if (position < 0 || position > count) {
            throw new IndexOutOfBoundsException(buildOutOfBoundsMessage(position));
        }

        // With spare room the tail shifts right by one in place; System.arraycopy handles the
        // overlapping source and destination ranges.
        if (count < data.length) {
            // Move the elements back and insert the new element
            System.arraycopy(data, position, data, position + 1, count - position);
        } else {
            // When full, the head and the shifted tail are copied into the grown array in one
            // pass, leaving slot position free; inserting at 1 into [a, b, c] copies a to slot 0
            // and b, c to slots 2 and 3.
            int[] newArray = new int[MapUtils.growCapacity(count, 3, 2, 1)];
            System.arraycopy(data, 0, newArray, 0, position);
            System.arraycopy(data, position, newArray, position + 1, count - position);
            data = newArray;
        }

        data[position] = element;
        count++;
        modCount++;
    }

    /**
     * The copy is cut or zero-padded to exactly capacity slots and keeps the same count, so a
     * capacity below count would drop live elements and is rejected with IllegalArgumentException.
     */
    public BytesUtil.IntList mutableCopyWithCapacity2(int capacity) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (capacity < count) {
            throw new IllegalArgumentException();
        }
        return new IntArrayList2(Arrays.copyOf(data, capacity), count);
    }

    @O20OptimizationData
    public void noOp(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long constantLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float constantFloat(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public boolean contains(Object o) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Only an Integer can match, since indexOf returns -1 for every other argument.
        return indexOf(o) != -1;
    }

    @Override
    public boolean equals(Object o) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (this == o) {
            return true;
        }
        // The fast path for another IntArrayList2 compares count and then the live prefix element
        // by element, ignoring capacity; any other object goes to the superclass equals.
        if (!(o instanceof IntArrayList2)) {
            return super.equals(o);
        }

        IntArrayList2 other = (IntArrayList2) o;
        if (count != other.count) {
            return false;
        }

        final int[] arr = other.data;
        for (int i = 0; i < count; i++) {
            if (data[i] != arr[i]) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Same 31-based formula as List.hashCode over the boxed values, because an Integer hashes
        // to its own value; [1, 2] gives 31 * 32 + 2 = 994, with int overflow wrapping.
        int hashCode = 1;
        for (int i = 0; i < count; i++) {
            hashCode = 31 * hashCode + data[i];
        }
        return hashCode;
    }

    @Override
    public int indexOf(Object element) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Non-Integer arguments, null included, give -1; otherwise the first match of a linear
        // scan is returned, so finding 5 in [5, 7, 5] gives 0.
        if (!(element instanceof Integer)) {
            return -1;
        }
        int unboxedElement = (Integer) element;
        int length = size();
        for (int i = 0; i < length; i++) {
            if (data[i] == unboxedElement) {
                return i;
            }
        }
        return -1;
    }

    public int getInt(int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        checkIndex(index);
        return data[index];
    }

    @Override
    public int size() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return count;
    }

    @Override
    public Object set(int index, Object element) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The cast throws ClassCastException for a non-Integer, and a null element fails when
        // setBoxed unboxes it.
        return setBoxed(index, (Integer) element);
    }

    public int setInt(int index, int element) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Replacing a value is not a structural change, so modCount stays the same; the old value
        // is returned.
        checkModifiable();
        checkIndex(index);
        int prev = data[index];
        data[index] = element;
        return prev;
    }

    @Override
    public void add(int index, Object element) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        addAt(index, (Integer) element);
    }

    public void addAt(int position, Integer element) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        insertAt(position, element);
    }

    @Override
    public Object remove(int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return removeAtInt(index);
    }

    public Integer removeAtInt(int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        checkModifiable();
        checkIndex(index);
        int value = data[index];
        // The tail shifts left over the removed slot unless it was the last one; the old last slot
        // keeps a stale copy outside count.
        if (index < count - 1) {
            System.arraycopy(data, index + 1, data, index, count - index - 1);
        }
        count--;
        modCount++;
        return value;
    }

    @Override
    public boolean addAll(Collection collection) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        checkModifiable();

        BytesUtil.requireNonNullValue(collection);

        // Only another IntArrayList2 is bulk-copied here; any other collection goes through the
        // superclass addAll, and an empty IntArrayList2 returns false with nothing changed.
        if (!(collection instanceof IntArrayList2)) {
            return super.addAll(collection);
        }

        IntArrayList2 list = (IntArrayList2) collection;
        if (list.count == 0) {
            return false;
        }

        // Checks that count + list.count fits in an int before adding; count Integer.MAX_VALUE - 1
        // with list.count 2 throws OutOfMemoryError.
        int overflow = Integer.MAX_VALUE - count;
        if (overflow < list.count) {
            throw new OutOfMemoryError();
        }

        final int newSize = count + list.count;
        // Grows to exactly newSize rather than via growCapacity, so the array is full afterwards
        // and the next append grows it again.
        if (newSize > data.length) {
            data = Arrays.copyOf(data, newSize);
        }

        System.arraycopy(list.data, 0, data, count, list.count);
        count = newSize;
        modCount++;
        return true;
    }

    @Override
    public BytesUtil.ProtoList mutableCopyWithCapacity(int capacity) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Interface form of the copy; it returns what mutableCopyWithCapacity2 builds.
        return mutableCopyWithCapacity2(capacity);
    }

    @Override
    public boolean add(Object o) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns true for every element stored, as Collection.add requires when the list changed.
        return addBoxed((Integer) o);
    }

    public boolean addBoxed(Integer element) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        appendInt(element);
        return true;
    }

    public Integer getBoxed(int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return getInt(index);
    }

    @Override
    public Object get(int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return getBoxed(index);
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        checkModifiable();
        // Only toIndex < fromIndex is checked here; other ranges go straight to System.arraycopy.
        // With count 5, removeRange(1, 3) moves slots 3 and 4 to 1 and 2, and count becomes 3.
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }
        System.arraycopy(data, toIndex, data, fromIndex, count - toIndex);
        count -= toIndex - fromIndex;
        modCount++;
    }

    public Integer setBoxed(int index, Integer element) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return setInt(index, element);
    }
}
