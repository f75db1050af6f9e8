/*
 * Wraps a whole byte array as a TaskBase sequence covering indices 0 to length-1. Reads, hashing,
 * charset decoding, writing and UTF-8 checks all go straight to the backing array. Substrings
 * share that array through BoundedByteSequence instead of copying it. equals compares sizes first
 * and then cached hashes, and it walks the bytes only when those checks cannot decide.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.Charset;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class ByteSequence extends AbstractTaskBase {

    /**
     * The constructor stores the caller's array without copying it, so later changes the caller
     * makes to it show through this sequence.
     */
    public final byte[] bytes;

    @O20OptimizationData
    public transient float scale;

    @O20OptimizationData
    public transient int hashSeed;

    @O20OptimizationData
    public int scaleOffset(float f, float f2) {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        return 1;
    }

    @O20OptimizationData
    public int byteCountUpTo(int i) {
        int i2 = MillerParty.millerSign;
        MillerParty.millerSign = (i2 >> 3) << 1;
        return 1;
    }

    public ByteSequence(byte[] bytes) {
        // Throws NullPointerException for a null array before the field is set.
        bytes.getClass();
        this.bytes = bytes;
    }

    public int arrayOffset() {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        if (obj == this) {
            return true;
        }
        // Any TaskBase can compare equal, not just another ByteSequence.
        if (!(obj instanceof TaskBase)) {
            return false;
        }
        if (size() != ((TaskBase) obj).size()) {
            return false;
        }
        // Two empty sequences are equal whatever their concrete classes.
        if (size() == 0) {
            return true;
        }
        if (obj instanceof ByteSequence) {
            ByteSequence other = (ByteSequence) obj;
            int hash = cachedHashCode();
            int otherHash = other.cachedHashCode();
            // A zero from cachedHashCode counts as no information, so the shortcut rejects a pair
            // only when both hashes are nonzero and differ.
            if (hash != 0 && otherHash != 0 && hash != otherHash) {
                return false;
            }
            int size = size();
            if (size > other.size()) {
                throw new IllegalArgumentException("Length too large: " + size + size());
            } else if (size > other.size()) {
                throw new IllegalArgumentException("Ran off end of other: 0, " + size + ", " + other.size());
            } else {
                // arrayOffset here is 0, so both indices start at 0 and advance together.
                other.arrayOffset();
                int i2 = 0;
                int i3 = 0;
                while (i2 < size) {
                    if (this.bytes[i2] != other.bytes[i3]) {
                        return false;
                    }
                    i2++;
                    i3++;
                }
                return true;
            }
        } else {
            // Other TaskBase kinds compare by their own equals with the arguments reversed.
            return obj.equals(this);
        }
    }

    @Override
    public byte byteAt(int i) {
        int i2 = MillerParty.millerSign;
        MillerParty.millerSign = (i2 >> 3) << 1;
        return this.bytes[i];
    }

    @Override
    public byte getByte(int i) {
        int i2 = MillerParty.millerSign;
        MillerParty.millerSign = (i2 >> 3) << 1;
        return this.bytes[i];
    }

    @Override
    public int size() {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        return this.bytes.length;
    }

    @Override
    public final int partialHash(int i, int i2, int i3) {
        int i4 = MillerParty.millerSign;
        MillerParty.millerSign = (i4 >> 3) << 1;
        // The three arguments go to ByteHasher.hashRange in the same order, with the backing array
        // inserted after the first.
        return ByteHasher.hashRange(i, this.bytes, i2, i3);
    }

    @Override
    public final TaskBase substring(int i, int i2) {
        int i3 = MillerParty.millerSign;
        MillerParty.millerSign = (i3 >> 3) << 1;
        // The result has length i2 - i. When that length is 0 the shared EMPTY instance is returned.
        int length = TaskBase.checkRange(i, i2, size());
        if (length == 0) {
            return TaskBase.EMPTY;
        }
        // The same backing array is passed on, starting at offset i.
        return new BoundedByteSequence(this.bytes, i, length);
    }

    @Override
    public final String toStringWith(Charset charset) {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        // Decodes the entire array. The String constructor replaces malformed input with the
        // charset's replacement text instead of throwing.
        return new String(this.bytes, 0, size(), charset);
    }

    /**
     * The output is cast to ByteWriter, so any other ByteOutput fails with ClassCastException; the
     * whole array is written in one call.
     */
    @Override
    public final void writeTo(ByteOutput output) throws IOException {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        ((ByteWriter) output).write(this.bytes, 0, size());
    }

    @Override
    public final boolean isValidUtf8() {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        // Validates the full array from index 0 to size().
        return Utf8Validator.isValid(this.bytes, 0, size());
    }
}
