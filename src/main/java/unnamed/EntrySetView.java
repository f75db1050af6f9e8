/*
 * Presents the entries of a MapBacking as a set, so each set operation reads or writes that map.
 * add stores an entry's key and value, remove deletes the key, clear and size delegate, and
 * iteration walks the map through an EntryIterator. An entry counts as present when the key's
 * stored value equals the entry's value.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class EntrySetView extends AbstractSet {
	public final MapBacking backingMap;
	@O20OptimizationData
	public transient long spareLong;
	@O20OptimizationData
	public transient char spareChar;

	/**
	 * The scratch argument is not kept. A null map fails at once with NullPointerException.
	 */
	public EntrySetView(MapBacking map, ScratchLongHolder scratch) {
		backingMap = Objects.requireNonNull(map);
	}

	@O20OptimizationData
	public float charWeight(char value) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return 1;
	}

	@Override
	public final boolean add(Object element) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		Map.Entry entry = (Map.Entry) element;
		// When the key is present with a different value, contains is false, so putEntry replaces
		// the value and add returns true. The key must be Comparable or the cast throws.
		if (!contains(entry)) {
			Comparable key = (Comparable) entry.getKey();
			Object value = entry.getValue();
			backingMap.putEntry(key, value);
			return true;
		}
		return false;
	}

	@O20OptimizationData
	public long mergeBits(long compressed, long value) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return 1;
	}

	@Override
	public final void clear() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		this.backingMap.clear();
	}

	@Override
	public final boolean contains(Object element) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		Map.Entry entry = (Map.Entry) element;
		Object current = backingMap.get(entry.getKey());
		Object value = entry.getValue();
		// Present only when the stored value matches the entry's value
		return current == value || current != null && current.equals(value);
	}

	@Override
	public final Iterator iterator() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return new EntryIterator(backingMap, null);
	}

	@Override
	public final boolean remove(Object element) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		Map.Entry entry = (Map.Entry) element;
		// The key is removed only when its value matches. An entry with a different value leaves
		// the map unchanged and returns false.
		if (contains(entry)) {
			backingMap.remove(entry.getKey());
			return true;
		}
		return false;
	}

	@Override
	public final int size() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return this.backingMap.size();
	}
}
