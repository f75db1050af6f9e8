/*
 * Chains two raw iterators into one sequence of JsString values, yielding every element of first
 * before any element of second.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Concatenated iterator combines two iterators into one
 */
public final class ConcatIterator implements Iterator {
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    public final Iterator first;
    public final Iterator second;

    public ConcatIterator(ConcatSource source, Iterator first, Iterator second) {
        this.first = first;
        this.second = second;
    }

    @O20OptimizationData
    public long stamp(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float blend(float x, float y) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public final boolean hasNext() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // True while either side has elements, matching next(), which only reads second once first
        // is exhausted.
        return first.hasNext() || second.hasNext();
    }

    @Override
    public final Object next() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // first must yield Integers, turned into text with toString so 42 becomes a JsString of
        // "42"; second must yield Strings; any other element type throws ClassCastException.
        if (first.hasNext())
            return new JsString(((Integer) first.next()).toString());
        if (second.hasNext())
            return new JsString((String) second.next());
        // Reached only when both iterators are exhausted, as the Iterator contract requires.
        throw new NoSuchElementException();
    }

}
