/*
 * Keeps a list of strings whose elements may be stored as a String, a TaskBase or a raw byte[],
 * and turns them into String only when they are read. Reads go through getString or asString, and
 * getString writes the decoded string back into the backing list. Every add, addAll, clear and
 * remove first calls ensureMutable and then bumps modCount. set also calls ensureMutable but
 * leaves modCount alone. getRaw and unmodifiableList expose the stored forms without decoding
 * them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class LazyStringList extends AbstractProtoList implements RandomAccess, ProtoStringList {
    @O20OptimizationData
    public transient char listPadChar;
    @O20OptimizationData
    public transient long listPadLong;

    /**
     * Backing store. Each slot holds a String, a TaskBase or a byte[], and the decoding branches
     * treat anything that is not a String or a TaskBase as a byte[].
     */
    public final List<Object> list;

    static {
        new LazyStringList(false);
    }

    public LazyStringList() {
        this(10);
    }

    public LazyStringList(final int initialCapacity) {
        super(true);
        list = new ArrayList<Object>(initialCapacity);
    }

    /**
     * Adopts the given ArrayList as the backing store as it is, so copyWithCapacity can hand over
     * the list it has just filled.
     */
    private LazyStringList(final ArrayList<Object> list) {
        super(true);
        this.list = list;
    }

    /**
     * Builds a non-mutable instance over an empty list; the boolean argument is not read.
     */
    private LazyStringList(boolean isMutable) {
        super(false);
        list = Collections.emptyList();
    }

    @Override
    public ProtoStringList asMutable() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return isMutable() ? new StringContainer(this) : this;
    }

    /**
     * Copies the raw stored forms, so byte entries in the copy stay undecoded until they are read.
     * With a size of 5, asking for a capacity of 3 throws, and asking for 5 or more succeeds.
     */
    @Override
    public ProtoList copyWithCapacity(final int capacity) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (capacity < size()) {
            throw new IllegalArgumentException();
        }
        final ArrayList<Object> newList = new ArrayList<Object>(capacity);
        newList.addAll(this.list);
        return new LazyStringList(newList);
    }

    @Override
    public void add(final int index, final Object element) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The cast comes before the mutability check, so a non-String element fails with
        // ClassCastException even when the list cannot be changed.
        final String s = (String) element;
        this.ensureMutable();
        this.list.add(index, s);
        this.modCount++;
    }

    @Override
    public boolean addAll(final Collection c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return addAll(size(), c);
    }

    /**
     * When c is a ProtoStringList, its unmodifiableList is copied instead of c itself. For a
     * LazyStringList that view holds the raw stored forms, so nothing gets decoded during the
     * copy. modCount rises even when nothing was added.
     */
    @Override
    public boolean addAll(final int index, final Collection c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.ensureMutable();

        final Collection<?> characters;
        if (c instanceof ProtoStringList) {
            characters = ((ProtoStringList) c).unmodifiableList();
        } else {
            characters = c;
        }

        final boolean ret = this.list.addAll(index, characters);
        this.modCount++;
        return ret;
    }

    @O20OptimizationData
    public void reserve(long l1, long l2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * This is a live read-only view of the backing list, so it shows later changes and can hold
     * TaskBase or byte[] entries as well as strings.
     */
    @Override
    public List unmodifiableList() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return Collections.unmodifiableList(this.list);
    }

    @Override
    public void clear() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.ensureMutable();
        this.list.clear();
        this.modCount++;
    }

    // Decodes the stored element and caches the string when the source is valid UTF-8.
    public String getString(final int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Object o = this.list.get(index);
        if (o instanceof String) {
            return (String) o;
        } else if (o instanceof TaskBase) {
            final TaskBase bs = (TaskBase) o;
            final String s = bs.decode(ByteHasher.CHARSET);
            // The decoded string replaces the stored bytes only when they are valid UTF-8, and
            // this does not change modCount. Invalid input is decoded again on every call.
            if (bs.isValidUtf8()) {
                this.list.set(index, s);
            }

            return s;
        } else {
            final byte[] ba = (byte[]) o;
            final String s = ByteHasher.decodeBytes(ba);
            if (Utf8Checker.isValid(ba)) {
                this.list.set(index, s);
            }

            return s;
        }
    }

    /**
     * Callers of get always receive a String, while getRaw returns whatever form is stored.
     */
    @Override
    public Object get(final int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.getString(index);
    }

    @Override
    public Object getRaw(final int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.list.get(index);
    }

    @Override
    public int size() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.list.size();
    }

    /**
     * Stores the TaskBase undecoded; the first get at that index decodes it.
     */
    @Override
    public void addBytes(final TaskBase value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.ensureMutable();
        this.list.add(value);
        this.modCount++;
    }

    /**
     * Returns the removed element as a String, decoding it if needed without storing the result
     * anywhere.
     */
    @Override
    public Object remove(final int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.ensureMutable();
        final Object ret = this.list.remove(index);
        this.modCount++;
        return asString(ret);
    }

    /**
     * Replacing an element does not change the list's size, so modCount is left as it is. The
     * previous element is returned decoded.
     */
    @Override
    public Object set(final int index, final Object element) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final String s = (String) element;
        this.ensureMutable();
        return asString(this.list.set(index, s));
    }

    @O20OptimizationData
    public int lengthOf(char ch) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /**
     * Uses the same decoding as getString but never writes back into the list.
     */
    private static String asString(final Object o) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (o instanceof String) {
            return (String) o;
        } else if (o instanceof TaskBase) {
            return ((TaskBase) o).decode(ByteHasher.CHARSET);
        } else {
            return ByteHasher.decodeBytes((byte[]) o);
        }
    }
}
