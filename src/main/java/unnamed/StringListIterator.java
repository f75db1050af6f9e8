/*
 * Read-only iterator over the strings of a StringContainer, taken from StringContainer.getStrings
 * when the iterator is constructed. hasNext and next forward to that underlying iterator, and
 * remove always throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class StringListIterator implements Iterator{

    public final Iterator delegate;

    public StringListIterator(StringContainer pattern) {
        this.delegate = StringContainer.getStrings(pattern).iterator();
    }

    @O20OptimizationData
    public  float probeFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public  float probeFloatArg(float arg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public  int probeLongPair(long x, long y) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public final boolean hasNext() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    	return delegate.hasNext();
    }

    @Override
    public final Object next() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The String cast makes a non-string element fail here with ClassCastException rather than
        // later in the caller; past the end, whatever the underlying iterator throws propagates.
        return (String) delegate.next();
    }

    @Override
    public final void remove() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Removal is refused, so the container's contents cannot be changed through this iterator.
        throw new UnsupportedOperationException();
    }

    @O20OptimizationData
    public transient float scratchFloat;

    @O20OptimizationData
    public transient long scratchLong;

    @O20OptimizationData
    public transient int scratchInt;

}
