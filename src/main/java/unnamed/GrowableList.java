/*
 * Keeps elements in a plain array that grows by about half when full, with indexed get, set, add
 * and remove. Every mutator first calls the modifiable check inherited from LockableList, so a
 * list made immutable, such as the shared EMPTY instance, rejects changes. Reads go through
 * checkIndex, and each add, remove or set bumps modCount.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class GrowableList<E> extends LockableList<E> implements RandomAccess {
    /**
     * Shared zero-capacity instance handed out by empty(); the static block below locks it, so
     * callers must copy it, for example through mutableCopyWithCapacity, before they can add to
     * it.
     */
    public static final GrowableList<Object> EMPTY = new GrowableList<>(new Object[0], 0);

    static {
        EMPTY.makeImmutable();
    }

    @O20OptimizationData
    public transient float spareFloat;
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    public E[] elements;
    public int size;

    /**
     * Takes the given array as its own storage without copying it; size counts the leading slots
     * in use and must not exceed elements.length.
     */
    private GrowableList(E[] elements, int size) {
        this.elements = elements;
        this.size = size;
    }

    private static <E> E[] newArray(int size) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        @SuppressWarnings("unchecked") E[] a = (E[]) new Object[size];
        return a;
    }

    @SuppressWarnings("unchecked")
    public static <E> GrowableList<E> empty() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (GrowableList<E>) EMPTY;
    }

    private void checkIndex(int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Valid indexes for get, set and remove are 0 through size-1, so a list of size 3 rejects
        // index 3 even when its array has spare capacity.
        if (index < 0 || index >= size)
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
    }

    private String outOfBoundsMessage(int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return StringBuilders.build("Index:", index, ", Size:").append(size).toString();
    }

    @O20OptimizationData
    public float unitFactor(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void skipChars(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void noOp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public boolean add(E element) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        checkModifiable();
        int s = size;
        E[] elements = this.elements;
        // When the array is full the capacity becomes s*3/2+1, so 4 grows to 7 and 0 grows to 1,
        // which lets adding to a zero-length array work too.
        if (s == elements.length)
            this.elements = Arrays.copyOf(elements, s * 3 / 2 + 1);
        this.elements[size++] = element;
        modCount++;
        return true;
    }

    @Override
    public void add(int index, E element) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        checkModifiable();
        // Insertion accepts index == size, which appends, but rejects anything past size even when
        // the array has spare room.
        if (index < 0 || index > size)
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        int s = size;
        E[] elements = this.elements;
        // With room left the tail moves one slot right in place; otherwise a larger array is built
        // and the two copies leave slot index open for the new element.
        if (s < elements.length) {
            // shift [index, size) elements to the right
            System.arraycopy(elements, index, elements, index + 1, s - index);
        } else {
            // copy the elements into a new array with increased capacity,
            // leaving a gap at index
            int newCapacity = Arithmetic.mulDivAdd(s, 3, 2, 1);
            @SuppressWarnings("unchecked") E[] a = GrowableList.newArray(newCapacity);
            System.arraycopy(this.elements, 0, a, 0, index);
            System.arraycopy(this.elements, index, a, index + 1, size - index);
            this.elements = a;
        }
        this.elements[index] = element;
        size++;
        modCount++;
    }

    @Override
    public E get(int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        checkIndex(index);
        return elements[index];
    }

    public GrowableList<E> truncatedCopy(int capacity) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Capacity may exceed size but not fall below it, so no element is lost; with size 3 and
        // capacity 5 the copy holds the 3 elements followed by two nulls.
        if (capacity < size)
            throw new IllegalArgumentException();
        Object[] array = Arrays.copyOf(elements, capacity);
        //noinspection unchecked
        return new GrowableList<>((E[]) array, size);
    }

    @Override
    public ProtoInternal.ProtoList<E> mutableCopyWithCapacity(int capacity) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The result has its own array from Arrays.copyOf, so later changes to the copy do not
        // reach this list.
        return truncatedCopy(capacity);
    }

    @Override
    public E remove(int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        checkModifiable();
        checkIndex(index);
        E[] elements = this.elements;
        E removedElement = elements[index];
        int s = size;
        // Shifting is skipped when the last element is removed, since nothing follows it.
        if (index < s - 1)
            System.arraycopy(elements, index + 1, elements, index, s - index - 1);
        size--;
        modCount++;
        return removedElement;
    }

    @Override
    public E set(int index, E element) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        checkModifiable();
        checkIndex(index);
        E[] elements = this.elements;
        E oldValue = elements[index];
        elements[index] = element;
        modCount++;
        return oldValue;
    }

    @Override
    public int size() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return size;
    }
}
