/*
 * Walks every entry of an EntryCache in two phases: first the indexed entry list by position, then
 * the overflow map's entries through one lazily created iterator. hasNext and next read the list
 * size fresh on each call, so the list phase follows removals made through this iterator. remove
 * deletes from whichever phase produced the last entry, and canRemove allows at most one remove
 * per next.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CacheEntryIterator implements Iterator {
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;
    public final EntryCache cache;
    public Iterator entryIterator;
    public int position;
    public boolean canRemove;

    public CacheEntryIterator(EntryCache cache, CacheLoadArgs loadArgs) {
        this.cache = cache;
        // Starting at -1 makes the first next() step to index 0 of the entry list. loadArgs is not
        // stored.
        this.position = -1;
    }

    /**
     * Created on first use and then reused, so the overflow entries are walked once; later calls
     * continue where the previous one stopped rather than restarting.
     */
    private Iterator innerIterator() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (this.entryIterator == null) {
            this.entryIterator = cache.getOverflowEntries(cache).entrySet().iterator();
        }
        return this.entryIterator;
    }

    @O20OptimizationData
    public float unitRatio(long l, long l1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float unitScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float unitWeight(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public final boolean hasNext() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int nextPos = this.position + 1;
        // Past the end of the list, more entries remain only if the overflow map is non-empty and
        // its iterator still has one. For example, list size 3 and position 2 give nextPos 3, so
        // the answer comes from the overflow iterator.
        if (nextPos >= cache.getEntryList(cache).size()) {
            if (!cache.getOverflowEntries(cache).isEmpty()) {
                if (!innerIterator().hasNext()) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object next() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.canRemove = true;
        // Position keeps growing after the list is used up, so every later call goes to the
        // overflow iterator.
        this.position++;
        if (this.position < cache.getEntryList(cache).size()) {
            return (Map.Entry) cache.getEntryList(cache).get(this.position);
        }
        return (Map.Entry) innerIterator().next();
    }

    @Override
    public final void remove() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (this.canRemove) {
            this.canRemove = false;
            // canRemove is cleared before checkMutable, so if checkMutable throws, calling
            // remove() again fails with IllegalStateException.
            cache.checkMutable(cache);
            // Removing at an index shifts later entries down, so position is stepped back first.
            // For example, after index 2 is returned, position becomes 1, and the next next()
            // returns the entry that moved into index 2.
            if (this.position < cache.getEntryList(cache).size()) {
                int index = this.position;
                this.position--;
                cache.removeEntryAt(cache, index);
                return;
            }
            innerIterator().remove();
            return;
        }
        // Reached when remove() follows another remove() or comes before any next().
        throw new IllegalStateException("remove() was called before next()");
    }
}
