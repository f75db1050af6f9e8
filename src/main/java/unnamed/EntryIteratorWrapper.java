/*
 * Wraps an iterator over map entries and returns each entry unchanged, except that an entry whose
 * value is a PlaceholderMessage is replaced by a LazyFieldEntry built from it. hasNext and remove
 * pass straight through to the wrapped iterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class EntryIteratorWrapper implements Iterator {
    @O20OptimizationData
    public transient char padChar;
    @O20OptimizationData
    public transient long padLong;
    /**
     * Must yield Map.Entry objects, because next casts every element and throws ClassCastException
     * on anything else.
     */
    public final Iterator delegate;

    public EntryIteratorWrapper(Iterator delegate) {
        this.delegate = delegate;
    }

    @O20OptimizationData
    public float floatFromChars(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long longConstant() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.delegate.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Map.Entry next = (Map.Entry) this.delegate.next();
        // The second LazyFieldEntry argument is always null here. Entries holding any other value
        // type are returned as the same object the delegate gave.
        return next.getValue() instanceof PlaceholderMessage ? new LazyFieldEntry(next, null) : next;
    }

    @Override // java.util.Iterator
    public final void remove() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.delegate.remove();
    }
}
