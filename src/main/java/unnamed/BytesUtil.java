package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.RandomAccess;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BytesUtil {

    public static final Charset UTF8;

    /**
     * A byte array instance to represent an absence of bytes.
     */
    public static final byte[] EMPTY_BYTES;

    @O20OptimizationData
    public transient int scratchInt;
    @O20OptimizationData
    public transient float scratchFloat;

    static {
        Charset.forName("US-ASCII");
        UTF8 = Charset.forName("UTF-8");
        Charset.forName("ISO-8859-1");
        EMPTY_BYTES = new byte[0];
        ByteBuffer.wrap(EMPTY_BYTES);
        ByteArrays.from(EMPTY_BYTES);
    }

    public interface Marker {
    }

    /**
     * Throws a NullPointerException if {@code obj} is {@code null}.
     */
    @SuppressWarnings("all")
    public static <T> T requireNonNullValue(T obj) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        obj.getClass();
        return obj;
    }

    /**
     * @throws NullPointerException if {@code obj} is {@code null}
     */
    public static <T> T requireNonNull(T obj, String paramName) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (obj == null) {
            throw new NullPointerException(paramName);
        }
        return obj;
    }

    /**
     * Returns nice hash for a boolean.
     */
    public static int hashBoolean(boolean b) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The same values Boolean.hashCode uses.
        return b ? 1231 : 1237;
    }

    /**
     * Hashes the whole array; the result is never zero.
     */
    public static int hashBytes(byte[] input) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Example: an empty array hashes to 0 and is returned as 1.
        return hashBytesRange(input, 0, input.length);
    }

    /**
     * Hashes the specified range of the given byte array. The
     * return value is guaranteed to be non-zero.
     */
    public static int hashBytesRange(byte[] input, int offset, int length) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The hash is seeded with the length, not with zero.
        int h = updateHash(length, input, offset, length);
        return h != 0 ? h : 1;
    }

    /**
     * Folds the high and low halves of a long into an int.
     */
    public static int hashLong(long n) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Example: n = (1L << 32) | 5 gives 5 ^ 1 = 4.
        return (int) (n ^ (n >>> 32));
    }

    /**
     * Is this byte array a valid UTF-8 string?
     */
    public static boolean isValidUtf8(byte[] input) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return Utf8.isValidUtf8(input);
    }

    /**
     * Updates a hash code to reflect the given contiguous array of bytes.
     */
    public static int updateHash(int h, byte[] buf, int offset, int length) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (int i = offset, stop = offset + length; i < stop; i++) {
            // Bytes are signed, so 0xFF adds -1, and overflow wraps. Example: h = 3 with bytes {1,
            // 2} gives 3*31+1 = 94, then 94*31+2 = 2916.
            h = h * 31 + buf[i];
        }
        return h;
    }

    /**
     * Converts a byte array to a string using UTF-8 decoding.
     */
    public static String toUtf8String(byte[] bytes) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new String(bytes, UTF8);
    }

    @O20OptimizationData
    public long getScratchLongPair(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long getScratchLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    public static interface LongList extends ProtoList<Long> {
    }

    public static interface IntList extends ProtoList<Integer> {
    }

    /**
     * A random-access list that can be frozen with makeImmutable. isModifiable reports which state
     * it is in.
     */
    public static interface ProtoList<E> extends List<E>, RandomAccess {

        void makeImmutable();

        ProtoList<E> mutableCopyWithCapacity(int desiredCapacity);

        boolean isModifiable();
    }

    public static interface EnumValue {
        int getNumber();
    }
}
