/*
 * An ArrayList that ignores null elements and keeps its size bounded. Before each insert, if it
 * already holds maxSize elements, the first trimCount elements are removed. With 200 and 100,
 * adding to a full list leaves 101 elements. Only the two add overloads are synchronized on the
 * list; other inherited methods are not.
 */
package unnamed;

import java.util.ArrayList;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BoundedArrayList<E> extends ArrayList<E> {

    @O20OptimizationData
    public transient int padInt;
    @O20OptimizationData
    public transient float padFloat;
    public final int maxSize = 200;
    public final int trimCount = 100;

    @O20OptimizationData
    public float oneAsFloat(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public synchronized boolean add(E e) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (e == null){
            return false;

        }

        try {
            int size = size();

            // The trim runs before the insert, so the size never passes maxSize. At size 200 it
            // drops indexes 0–99, and the new element lands at index 100.
            if (size >= maxSize) {
                removeRange(0, trimCount);
            }

        } catch (Exception e2){
            e2.printStackTrace();
        }

        return super.add(e);
    }

    @O20OptimizationData
    public int oneInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public synchronized void add(int index, E e) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (e == null){
            return;
        }

        try {
            int size = size();

            if (size >= maxSize) {
                removeRange(0, trimCount);

            }

        } catch (Exception e2){
            e2.printStackTrace();
        }

        // An out-of-range index is clamped instead of rejected. The bound is the size after any
        // trim, so an index that was valid before trimming may end up appending.
        if (index < 0) {
            index = 0;

        } else if (index > size()) {
            index = size();
        }

        super.add(index, e);
    }
}
