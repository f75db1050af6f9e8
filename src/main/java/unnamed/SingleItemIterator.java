/*
 * Iterator over exactly one element: the first next() returns the item, and every later call
 * throws NoSuchElementException. hasNext reports whether that single element is still pending.
 */
package unnamed;

import java.util.NoSuchElementException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SingleItemIterator extends ReadOnlyIterator2 {
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;
    /**
     * Stays false until next() succeeds once and is never reset, so the iterator cannot be
     * rewound.
     */
    public boolean consumed;
    public final Object item;

    public SingleItemIterator(Object item) {
        // A null item is allowed and is returned once like any other value.
        this.item = item;
    }

    @O20OptimizationData
    public void touchLong(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long longForInts(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int intConstant() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public final Object next() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (this.consumed) {
            throw new NoSuchElementException();
        } else {
            // The flag is set before the item is returned, so a second call throws instead of
            // returning the item again.
            this.consumed = true;
            return this.item;
        }
    }

    @Override
    public final boolean hasNext() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return !this.consumed;
    }
}
