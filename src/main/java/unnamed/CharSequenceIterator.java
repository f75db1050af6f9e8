/*
 * Walks the positions of a JsString's text rather than its characters. next returns each index
 * from 0 up to the length minus one, wrapped as a new JsString of its decimal digits, so the text
 * "ab" yields "0" and then "1". The length is re-read through JsString.textOf on every call.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CharSequenceIterator implements Iterator {
    @O20OptimizationData
    public transient long stamp;
    @O20OptimizationData
    public transient int count;
    @O20OptimizationData
    public transient float scale;

    public final JsString source;
    /**
     * Public and mutable. Setting it changes where iteration resumes, and any value at or past the
     * length ends iteration.
     */
    public int index;

    public CharSequenceIterator(JsString str) {
        this.source = str;
        this.index = 0;
    }

    /**
     * shift, ratio and weight return fixed values whatever arguments they get.
     */
    @O20OptimizationData
    public long shift(long off) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float ratio(int from, int to) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public float weight() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    //
    // Iterator
    //

    @Override
    public final boolean hasNext() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final int idx = index;
        return idx < JsString.textOf(source).length();
    }

    @Override
    public final Object next() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final int idx = index;
        if (idx >= JsString.textOf(source).length()) {
            throw new NoSuchElementException();
        }

        index = idx + 1;
        return new JsString(String.valueOf(idx));
    }
}
