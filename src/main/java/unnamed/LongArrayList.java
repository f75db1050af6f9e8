/*
 * Stores long values unboxed in a growable array while presenting them as a List<Long>. Boxed list
 * methods convert and delegate to the primitive ones (getLong, setLongAt, addLong, insertAt), and
 * every mutator calls ensureMutable first and bumps modCount when the size changes.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class LongArrayList extends AbstractArrayList<Long> implements ProtoUtil.LongList, RandomAccess, UnmodifiableList {
    public long[] values;
    /**
     * Count of live elements in values; the slots from size up to values.length are spare
     * capacity.
     */
    public int size;

    static {
        new LongArrayList(new long[0], 0).makeImmutable();
    }

    public LongArrayList() {
        // Starts with room for ten values before the first growth.
        this(new long[10], 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LongArrayList)) {
            // Any other object goes to the superclass equals.
            return super.equals(o);
        }
        LongArrayList other = (LongArrayList) o;
        if (this.size != other.size) {
            return false;
        }
        long[] arr = other.values;
        for (int i = 0; i < this.size; i++) {
            if (this.values[i] != arr[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        for (int i = 0; i < this.size; i++) {
            // Same 31-based fold as List.hashCode, with ProtoUtil.hashLong per value; an empty
            // list hashes to 1.
            result = (result * 31) + ProtoUtil.hashLong(this.values[i]);
        }
        return result;
    }

    @Override
    public boolean add(Long element) {
        addLong(element.longValue());
        return true;
    }

    @Override
    public ProtoUtil.LongList mutableCopyAt(int index) {
        // The argument is the new capacity and must be at least size: with size 3, index 5 gives
        // an array of length 5 holding the same 3 values, while index 2 throws.
        if (index < this.size) {
            throw new IllegalArgumentException();
        }
        return new LongArrayList(Arrays.copyOf(this.values, index), this.size);
    }

    @Override
    public void add(int index, Long element) {
        insertAt(index, element.longValue());
    }

    private void insertAt(int index, long element) {
        ensureMutable();
        // index may equal size, which appends at the end.
        if (index >= 0 && index <= this.size) {
            if (this.size < this.values.length) {
                // Room left: shift the tail right by one in place to open slot index.
                System.arraycopy(this.values, index, this.values, index + 1, this.size - index);
            } else {
                int newCapacity = MapUtils.growCapacity(this.size, 3, 2, 1);
                long[] newValues = new long[newCapacity];
                // Copy the head and tail into the larger array with a one-slot gap at index, e.g.
                // inserting at 1 into [a,b] gives [a,_,b].
                System.arraycopy(this.values, 0, newValues, 0, index);
                System.arraycopy(this.values, index, newValues, index + 1, this.size - index);
                this.values = newValues;
            }
            this.values[index] = element;
            this.size++;
            this.modCount++;
            return;
        }
        throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
    }

    @Override
    public Long set(int index, Long element) {
        return Long.valueOf(setLongAt(index, element.longValue()));
    }

    public long setLongAt(int index, long element) {
        ensureMutable();
        checkIndex(index);
        long previousValue = this.values[index];
        this.values[index] = element;
        return previousValue;
    }

    @Override
    public Long remove(int index) {
        ensureMutable();
        checkIndex(index);
        long value = this.values[index];
        // Removing the last element needs no shift; otherwise the tail moves left by one.
        if (index < this.size - 1) {
            System.arraycopy(this.values, index + 1, this.values, index, (this.size - index) - 1);
        }
        this.size--;
        this.modCount++;
        return Long.valueOf(value);
    }

    @Override
    public boolean remove(Object o) {
        ensureMutable();
        for (int i = 0; i < this.size; i++) {
            // Boxes each value and compares with o.equals, so o must be non-null; only the first
            // match is removed.
            if (o.equals(Long.valueOf(this.values[i]))) {
                System.arraycopy(this.values, i + 1, this.values, i, (this.size - i) - 1);
                this.size--;
                this.modCount++;
                return true;
            }
        }
        return false;
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }
    }

    private String outOfBoundsMessage(int index) {
        return "Index:" + index + ", Size:" + this.size;
    }

    public void addLong(long value) {
        ensureMutable();
        // Grows only when full; the new slot count comes from MapUtils.growCapacity.
        if (this.size == this.values.length) {
            int newCapacity = MapUtils.growCapacity(this.size, 3, 2, 1);
            long[] newValues = new long[newCapacity];
            System.arraycopy(this.values, 0, newValues, 0, this.size);
            this.values = newValues;
        }
        long[] array = this.values;
        int position = this.size;
        this.size = position + 1;
        array[position] = value;
        this.modCount++;
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        ensureMutable();
        // Only the order of the bounds is checked here. With size 5, removing [1,3) copies
        // elements 3 and 4 to slots 1 and 2 and leaves size 3.
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }
        long[] array = this.values;
        System.arraycopy(array, toIndex, array, fromIndex, this.size - toIndex);
        this.size -= toIndex - fromIndex;
        this.modCount++;
    }

    @Override
    public boolean addAll(Collection<? extends Long> collection) {
        ensureMutable();
        ProtoUtil.requireNonNull(collection);
        if (!(collection instanceof LongArrayList)) {
            // Other collections go through the superclass addAll.
            return super.addAll(collection);
        }
        LongArrayList list = (LongArrayList) collection;
        if (list.size == 0) {
            // Adding an empty list leaves this one unchanged and reports false.
            return false;
        }
        // Written as a subtraction so the size check cannot itself overflow int.
        if (Integer.MAX_VALUE - this.size < list.size) {
            throw new OutOfMemoryError();
        }
        int newSize = this.size + list.size;
        if (newSize > this.values.length) {
            // Grows to exactly the combined size, with no spare room.
            this.values = Arrays.copyOf(this.values, newSize);
        }
        System.arraycopy(list.values, 0, this.values, this.size, list.size);
        this.size = newSize;
        this.modCount++;
        return true;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
    public int size() {
        return this.size;
    }

    @Override
    public Long get(int index) {
        return Long.valueOf(getLong(index));
    }

    public long getLong(int index) {
        checkIndex(index);
        return this.values[index];
    }

    private LongArrayList(long[] values, int size) {
        // Uses the given array as is, without copying it.
        this.values = values;
        this.size = size;
    }
}
