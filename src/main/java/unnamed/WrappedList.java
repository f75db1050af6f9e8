/*
 * Adapts an androidx ObjectList to RangeListIterator. The constructor passes the list's current
 * size and the start index to the superclass, and elementAt reads elements straight from the list
 * by index. The combine and weight methods only update millerSign and return the constant 1.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import androidx.collection.ObjectList;

import miller.MillerParty;

public final class WrappedList extends RangeListIterator {
    @O20OptimizationData
    public transient int counter;
    @O20OptimizationData
    public transient float factor;
    public final ObjectList items;

    public WrappedList(ObjectList items, int index) {
        // items must be non-null, since its size is read before the field is set.
        super(items.getSize(), index);
        this.items = items;
    }

    @O20OptimizationData
    public int combine(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float weight() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public final Object elementAt(int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.items.get(index);
    }
}
