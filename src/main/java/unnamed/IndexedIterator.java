/*
 * Iterates a ConcatSource by index, starting at 0 and moving one position per next call. The size
 * is read on every check, so it tracks the source as it is at that moment. remove is not
 * overridden, so the Iterator default applies.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class IndexedIterator implements Iterator
{
    // Filler members; the filler methods only shift MillerParty.millerSign and return constants
    @O20OptimizationData
    public transient float fillerFloat;
    @O20OptimizationData
    public transient char fillerChar;
    @O20OptimizationData
    public transient long fillerLong;

    public final ConcatSource source;

    /**
     * Index of the next element to return, which also equals the count already returned.
     */
    public int position = 0;

    public IndexedIterator(ConcatSource source)
    {
        this.source = source;
    }

    @O20OptimizationData
    public float fillerFloatFor(float first, float second)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int fillerIntValue()
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int fillerIntFor(long value)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public final boolean hasNext()
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return position < source.size();
    }

    @Override
    public final Object next()
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // With a source of size 2, the first two calls return get(0) and get(1). The third throws
        // NoSuchElementException with index 2 in its message.
        if (position >= source.size())
        {
            throw new NoSuchElementException(CommonUtils.concat("Out of bounds index: ", position));
        }
        return source.get(position++);
    }
}
