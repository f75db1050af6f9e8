/*
 * Walks the entries of a MapBacking in two phases: first the entry array by position, then the
 * overflow map through its entry-set iterator. index holds the position of the last array entry
 * returned and starts at -1. remove compares it with the array size to decide which storage the
 * current entry came from. hasReturned makes remove legal only once after each next.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * A {@link Map.Entry} iterator over a {@link MapBacking}.
 */
public final class EntryIterator implements Iterator {
    public final MapBacking owner;
    public int index;
    public boolean hasReturned;
    public Iterator delegate;

    public EntryIterator(MapBacking owner, ScratchLongHolder unused) {
        this.owner = Objects.requireNonNull(owner);
        this.index = -1;
    }

    private final Iterator getEntryIterator() {
        // The overflow iterator is created once, on first need, and reused so its position carries
        // over between calls.
        if (delegate == null) {
            delegate = MapBacking.getOverflowEntries(owner).entrySet().iterator();
        }
        return delegate;
    }

    @Override
    public final boolean hasNext() {
        return index + 1 < MapBacking.getArraySize(owner)
                || (!MapBacking.getOverflowEntries(owner).isEmpty() && getEntryIterator().hasNext());
    }

    @Override
    public final Object next() {
        hasReturned = true;
        return ++index < MapBacking.getArraySize(owner)
                ? MapBacking.getEntryArray(owner)[index]
                : (Map.Entry) getEntryIterator().next();
    }

    @Override
    public final void remove() {
        if (!hasReturned) {
            throw new IllegalStateException("remove() was called before next()");
        }
        hasReturned = false;
        MapBacking.checkMutable(owner);
        if (index < MapBacking.getArraySize(owner)) {
            // index is stepped back so the next call to next increments it to i again and reads
            // that slot once more.
            int i = index--;
            MapBacking.removeArrayEntryAt(owner, i);
        } else {
            getEntryIterator().remove();
        }
    }
}
