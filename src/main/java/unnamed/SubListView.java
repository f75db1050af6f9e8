/*
 * Immutable list view exposing length consecutive elements of another AbstractImmutableList,
 * starting at offset, without copying them. Reads, bounds and further slicing all shift indexes by
 * offset and delegate to the source, and the view shares the source's internal array. The
 * constructor checks nothing, so callers must pass an offset and length that fit within the
 * source.
 */
package unnamed;

import java.util.List;

import javax.annotation.CheckForNull;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SubListView extends AbstractImmutableList {
    @O20OptimizationData
    public transient long stamp;
    @O20OptimizationData
    public transient int counter;
    @O20OptimizationData
    public transient float ratio;

    public final AbstractImmutableList source;
    public final transient int offset;
    public final transient int length;

    public SubListView(AbstractImmutableList subList, int subOffset, int subLength) {
        source = subList;
        offset = subOffset;
        length = subLength;
    }

    @O20OptimizationData
    public float measure(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int probe() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void adjust(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final int totalSize() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // End of this view's region in the shared array: with source leadingSize 4, offset 2 and
        // length 3 this returns 9.
        return source.leadingSize() + offset + length;
    }

    @Override
    public final Object get(int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Rejects indexes outside 0 to length-1 before mapping, so reads stay inside the window;
        // with offset 2, index 1 reads source index 3.
        Preconditions2.checkElementIndex(index, length, "index");
        int realIndex = index + offset;
        return source.get(realIndex);
    }

    @Override
    public final int leadingSize() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Start of the region, 6 in the same example, so the view covers positions 6 to 8.
        return source.leadingSize() + offset;
    }

    @Override
    @CheckForNull
    public final Object[] internalArray() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns the source's own array, which may be null, and which leadingSize and totalSize
        // index into.
        return source.internalArray();
    }

    @Override
    public final AbstractImmutableList slice(int fromIndex, int toIndex) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Bounds are checked against this view's length, requiring 0 <= fromIndex <= toIndex <=
        // length.
        Preconditions2.checkPositionIndexes(fromIndex, toIndex, length);
        int realFrom = fromIndex + offset;
        int realTo = toIndex + offset;
        // Slicing the source with shifted bounds, instead of wrapping this view, builds the result
        // from the source directly.
        return source.slice(realFrom, realTo);
    }

    @Override
    public final int size() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return length;
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Delegates to slice, so the same bounds check and offset shift apply.
        return slice(fromIndex, toIndex);
    }
}
