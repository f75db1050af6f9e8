/*
 * A growable list of primitive ints behind the boxed List<Integer> contract: get, set and both add
 * overrides unbox and delegate to getInt, set2, insertAt or addInt, which work on the shared array
 * and size fields. Only the first size slots of array are live and the rest is spare capacity.
 * Mutating methods call ensureMutable before touching the contents and bump modCount after
 * changing them.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class IntArrayList3 extends AbstractArrayList<Integer>
        implements ProtoUtil.IntList, RandomAccess, UnmodifiableList {

    // Builds an empty instance and freezes it; the instance itself is not kept.
    static {
        new IntArrayList3(new int[0], 0).makeImmutable();
    }

    public IntArrayList3() {
        this(new int[10], 0);
    }

    /**
     * The backing store for the list.
     */
    public int[] array;
    public int size;

    private IntArrayList3(int[] array, int size) {
        this.array = array;
        this.size = size;
    }

    /**
     * Shifts the tail starting at toIndex down onto fromIndex; with size 5, fromIndex 1 and
     * toIndex 3, elements 3 and 4 move to slots 1 and 2 and size becomes 3.
     */
    @Override
    public void removeRange(int fromIndex, int toIndex) {
        ensureMutable();
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }

        System.arraycopy(array, toIndex, array, fromIndex, size - toIndex);
        size -= (toIndex - fromIndex);
        modCount++;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Lists of another type fall back to the inherited comparison; two IntArrayList3 instances
        // compare only their live slots, so spare capacity never affects the result.
        if (!(o instanceof IntArrayList3)) {
            return super.equals(o);
        }
        IntArrayList3 other = (IntArrayList3) o;
        if (size != other.size) {
            return false;
        }

        final int[] arr = other.array;
        for (int i = 0; i < size; i++) {
            if (array[i] != arr[i]) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Same 31-based fold as List.hashCode over the unboxed values: for [1, 2] it gives 31*1+1
        // = 32, then 31*32+2 = 994.
        int result = 1;
        for (int i = 0; i < size; i++) {
            result = (31 * result) + array[i];
        }
        return result;
    }

    @Override
    public ProtoUtil.IntList mutableCopyAt(int size) {
        if (size < this.size) {
            throw  new IllegalArgumentException();
        }
        return new IntArrayList3(Arrays.copyOf(array, size), this.size);
    }

    @Override
    public Integer get(int index) {
        return getInt(index);
    }

    public int getInt(int index) {
        checkIndex(index);
        return array[index];
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Integer set(int index, Integer element) {
        return set2(index, element);
    }

    public int set2(int index, int element) {
        ensureMutable();
        checkIndex(index);
        int previousValue = array[index];
        array[index] = element;
        return previousValue;
    }

    @Override
    public void add(int index, Integer element) {
        insertAt(index, element);
    }

    private void insertAt(int index, int element) {
        ensureMutable();

        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }

        // With spare room the tail shifts right in place; when full, a larger array is allocated
        // and the two halves are copied around a gap at index, so inserting x at 1 into a full [a,
        // b, c] gives [a, x, b, c].
        if (size < array.length) {
            System.arraycopy(array, index, array, index + 1, size - index);
        } else {
            int[] newArray = new int[Growth.newCapacity(size, 3, 2, 1)];
            System.arraycopy(array, 0, newArray, 0, index);
            System.arraycopy(array, index, newArray, index + 1, size - index);
            array = newArray;
        }

        array[index] = element;
        size++;
        modCount++;
    }

    @Override
    public Integer remove(int index) {
        ensureMutable();
        checkIndex(index);
        int value = array[index];
        // Removing the last element needs no shift, only the size decrement.
        if (index < size - 1) { System.arraycopy(array, index + 1, array, index, size - index - 1); }
        size--;
        modCount++;
        return value;
    }

    @Override
    public boolean add(Integer element) {
        addInt(element);
        return true;
    }

    public void addInt(int element) {
        ensureMutable();
        if (size == array.length) {
            int[] newArray = new int[Growth.newCapacity(size, 3, 2, 1)];
            System.arraycopy(array, 0, newArray, 0, size);
            array = newArray;
        }

        array[size++] = element;
        modCount++;
    }

    @Override
    public boolean addAll(Collection<? extends Integer> collection) {
        ensureMutable();
        ProtoUtil.requireNonNull(collection);

        // Specialize when adding another IntArrayList3 to avoid boxing elements.
        if (!(collection instanceof IntArrayList3)) {
            return super.addAll(collection);
        }
        IntArrayList3 list = (IntArrayList3) collection;
        if (list.size == 0) {
            return false;
        }

        // Headroom left before size would pass Integer.MAX_VALUE; with size MAX_VALUE - 2, adding
        // 3 elements throws instead of wrapping to a negative size.
        int overflow = Integer.MAX_VALUE - size;
        if (overflow < list.size) {
            // We can't actually represent a list this large.
            throw new OutOfMemoryError();
        }

        int newSize = size + list.size;
        // Grows to exactly the combined size, leaving no extra spare capacity.
        if (newSize > array.length) {
            array = Arrays.copyOf(array, newSize);
        }

        System.arraycopy(list.array, 0, array, size, list.size);
        size = newSize;
        modCount++;
        return true;
    }

    @Override
    public boolean remove(Object o) {
        ensureMutable();
        for (int index = 0; index < size; index++) {
            // The int is boxed to Integer before the comparison, so only an Integer argument of
            // equal value matches and a Long 5 does not match 5; only the first match is removed.
            if (o.equals(array[index])) {
                System.arraycopy(array, index + 1, array, index, size - index - 1);
                size--;
                modCount++;
                return true;
            }
        }
        return false;
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }
    }

    private String outOfBoundsMessage(int index) {
        return "Index:" + index + ", Size:" + size;
    }
}
