/*
 * Walks a ByteString one byte at a time, from index 0 up to the size read at construction. hasNext
 * compares position with limit, and nextByte returns the byte at position and then advances it.
 * Callers should check hasNext before each nextByte.
 */
package unnamed;

import java.util.NoSuchElementException;
import java.util.Objects;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ByteIterator extends AbstractByteIterator
{
    @O20OptimizationData
    public transient int checkpoint;
    @O20OptimizationData
    public transient float weight;
    public final ByteString source;
    public int position;
    public final int limit;

    public ByteIterator(final ByteString byteString) {
        super();
        this.position = 0;
        Objects.requireNonNull(byteString);
        this.source = byteString;
        // The size is captured once, so iteration stops at this count.
        this.limit = byteString.size();
    }

    @O20OptimizationData
    public long getOffset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int getIndexFor(final float n) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public final byte nextByte() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Reading past the end throws NoSuchElementException instead of returning a placeholder
        // byte.
        if (this.position >= this.limit) {
            throw new NoSuchElementException();
        }
        return this.source.byteAt(this.position++);
    }

    @Override
    public final boolean hasNext() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.position < this.limit;
    }
}
