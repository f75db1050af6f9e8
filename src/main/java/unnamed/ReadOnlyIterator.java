/*
 * Base for iterators that forbid removal: next() delegates to nextElement(), so subclasses must be
 * NodeIterators, and remove() always throws UnsupportedOperationException.
 */
package unnamed;

import miller.MillerParty;

public abstract class ReadOnlyIterator implements ResettableIterator {
    @Override
    public final Object next() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ((NodeIterator) this).nextElement();
    }

    @Override
    public final void remove() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        throw new UnsupportedOperationException();
    }
}
