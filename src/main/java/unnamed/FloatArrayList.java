/*
 * A growable list of primitive floats, backed by an array plus a size count. It is exposed both as
 * a boxed List<Float> and through float-specific methods. The boxed get, set, add and remove(int)
 * run through getFloat, replace, addFloat or insertAt, and shared shifting logic on the array.
 * Every mutating method calls ensureMutable first, and all except replace bump modCount. Equality
 * and hashing compare floats by their raw bit patterns.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class FloatArrayList extends AbstractArrayList<Float> implements ProtoUtil.FloatList, RandomAccess, UnmodifiableList {
    /**
     * Only the first size slots hold elements. Slots from size up to data.length are spare
     * capacity.
     */
    public float[] data;
    public int size;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FloatArrayList)) {
            // Lists of any other type fall back to the base class comparison.
            return super.equals(other);
        } else {
            FloatArrayList otherList = (FloatArrayList) other;
            if (this.size != otherList.size) {
                return false;
            } else {
                float[] otherData = otherList.data;

                for (int i = 0; i < this.size; ++i) {
                    // Comparing bits makes NaN equal to NaN and keeps 0.0f and -0.0f unequal,
                    // unlike ==.
                    if (Float.floatToIntBits(this.data[i]) != Float.floatToIntBits(otherData[i])) {
                        return false;
                    }
                }

                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = 1;

        for (int i = 0; i < this.size; ++i) {
            // Float.hashCode is floatToIntBits, so this matches List.hashCode for the same boxed
            // values. For example, a single 1.0f gives 31 + 1065353216 = 1065353247.
            result = 31 * result + Float.floatToIntBits(this.data[i]);
        }

        return result;
    }

    @Override
    public ProtoUtil.FloatList copyWithCapacity(int capacity) {
        // The new array must hold every current element. Any larger capacity leaves zero-filled
        // spare slots after size.
        if (capacity < this.size) {
            throw new IllegalArgumentException();
        } else {
            return new FloatArrayList(Arrays.copyOf(this.data, capacity), this.size);
        }
    }

    public void addFloat(float value) {
        this.ensureMutable();
        if (this.size == this.data.length) {
            // Grows only when the array is full. MapUtils.growCapacity chooses the new length from
            // the current size, and the old elements are copied over before appending.
            float[] grown = new float[MapUtils.growCapacity(this.size, 3, 2, 1)];
            System.arraycopy(this.data, 0, grown, 0, this.size);
            this.data = grown;
        }

        this.data[this.size++] = value;
        ++this.modCount;
    }

    public float getFloat(int index) {
        this.checkIndex(index);
        return this.data[index];
    }

    @Override
    public int size() {
        return this.size;
    }

    public float replace(int index, float value) {
        this.ensureMutable();
        this.checkIndex(index);
        float previous = this.data[index];
        // modCount is not incremented here, so only operations that change the size are counted as
        // modifications.
        this.data[index] = value;
        return previous;
    }

    @Override
    public boolean addAll(Collection<? extends Float> collection) {
        this.ensureMutable();
        ProtoUtil.requireNonNull(collection);
        if (!(collection instanceof FloatArrayList)) {
            return super.addAll(collection);
        } else {
            FloatArrayList other = (FloatArrayList) collection;
            int otherSize = other.size;
            if (otherSize == 0) {
                return false;
            } else {
                int currentSize = this.size;
                // Rejects a total above Integer.MAX_VALUE before adding, so currentSize +
                // otherSize cannot wrap to a negative length.
                if ((Integer.MAX_VALUE - currentSize) < otherSize) {
                    throw new OutOfMemoryError();
                } else {
                    int newSize = currentSize + otherSize;
                    if (newSize > this.data.length) {
                        // Grows to exactly newSize with no spare room. For example, size 10 in an
                        // array of length 10, plus 5 more, gives length 15.
                        this.data = Arrays.copyOf(this.data, newSize);
                    }

                    // Adding a list to itself also works. other.size was read before this.size
                    // changes, and the source and destination ranges do not overlap.
                    System.arraycopy(other.data, 0, this.data, this.size, other.size);
                    this.size = newSize;
                    ++this.modCount;
                    return true;
                }
            }
        }
    }

    @Override
    public Float set(int index, Float value) {
        // Unboxing the value means a null argument throws NullPointerException.
        return this.replace(index, value);
    }

    @Override
    public void add(int index, Float value) {
        this.insertAt(index, value);
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException(this.outOfBoundsMessage(index));
        }
    }

    @Override
    public boolean add(Float value) {
        this.addFloat(value);
        return true;
    }

    private void insertAt(int index, float value) {
        this.ensureMutable();
        // index may equal size, which appends at the end.
        if (index >= 0 && index <= this.size) {
            float[] array;
            // With spare room, the tail is shifted right by one in place. Otherwise the head and
            // tail are copied into a larger array, leaving a gap at index.
            if (this.size < this.data.length) {
                array = this.data;
                System.arraycopy(array, index, array, index + 1, this.size - index);
            } else {
                array = new float[MapUtils.growCapacity(this.size, 3, 2, 1)];
                System.arraycopy(this.data, 0, array, 0, index);
                System.arraycopy(this.data, index, array, index + 1, this.size - index);
                this.data = array;
            }

            this.data[index] = value;
            ++this.size;
            ++this.modCount;
        } else {
            throw new IndexOutOfBoundsException(this.outOfBoundsMessage(index));
        }
    }

    private String outOfBoundsMessage(int index) {
        return CommonUtils.builderOf("Index:", index, ", Size:").append(this.size).toString();
    }

    @Override
    public Float get(int index) {
        return this.getFloat(index);
    }

    static {
        new FloatArrayList(new float[0], 0).makeImmutable();
    }

    @Override
    public boolean remove(Object value) {
        this.ensureMutable();

        for (int i = 0; i < this.size; ++i) {
            // Float.equals compares bit patterns, so only a Float argument can match. Only the
            // first matching occurrence is removed, and a null value throws NullPointerException.
            if (value.equals(this.data[i])) {
                float[] array = this.data;
                System.arraycopy(array, i + 1, array, i, this.size - i - 1);
                --this.size;
                ++this.modCount;
                return true;
            }
        }

        return false;
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        this.ensureMutable();
        // Shifts the elements from toIndex down to fromIndex. For example, size 6 with range 1..3
        // moves items 3..5 to positions 1..3, leaving size 4.
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        } else {
            float[] array = this.data;
            System.arraycopy(array, toIndex, array, fromIndex, this.size - toIndex);
            int removed = toIndex - fromIndex;
            this.size -= removed;
            ++this.modCount;
        }
    }

    /**
     * Takes the given array as is, without copying. size must not exceed data.length.
     */
    private FloatArrayList(float[] data, int size) {
        this.data = data;
        this.size = size;
    }

    public FloatArrayList() {
        // Starts with room for ten floats.
        this(new float[10], 0);
    }

    @Override
    public Float remove(int index) {
        this.ensureMutable();
        this.checkIndex(index);
        float removed = this.data[index];
        // Removing the last element needs no shift.
        if (index < this.size - 1) {
            System.arraycopy(this.data, index + 1, this.data, index, this.size - index - 1);
        }

        --this.size;
        ++this.modCount;
        return removed;
    }
}
