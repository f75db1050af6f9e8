/*
 * Bidirectional list iterator over positions 0 to size that leaves element lookup to subclasses
 * through elementAt. index is a cursor between elements: next reads at index and then advances,
 * previous steps back and then reads, so alternating next and previous returns the same element.
 */
package unnamed;

import java.util.NoSuchElementException;

import miller.MillerParty;

public abstract class RangeListIterator extends BaseListIterator{

    public RangeListIterator(int size, int index) {
        // Checks the start index against size before any field is assigned.
        IndexChecks.checkPositionIndex(index, size, "index");
        this.size = size;
        this.index = index;
    }

    public final int size;
    public int index;

    @Override
    public final boolean hasNext() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return index < size;    }

    @Override
    public final boolean hasPrevious() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return index > 0;}

    @Override
    public final Object next() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (!hasNext()) throw new NoSuchElementException();
        return elementAt(index++);
    }

    @Override
    public final int nextIndex() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return index;    }

    @Override
    public final Object previous() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (!hasPrevious()) throw new NoSuchElementException();
        return elementAt(--index);    }

    @Override
    public final int previousIndex() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns -1 when the cursor is at the start, the ListIterator convention for no previous
        // element.
        return index - 1;
    }

    public abstract Object elementAt(int i);
}
