/*
 * Gathers static helpers for message code: null checks, hashes of booleans, longs and byte ranges,
 * UTF-8 decoding and validation, and merging two messages through a builder. It also defines the
 * list and enum interfaces that message fields use.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.RandomAccess;

public final class ProtoUtil {
    public static final Charset UTF_8 = Charset.forName((String)"UTF-8");
    public static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * Calling getClass on null throws NullPointerException with no message. Otherwise the argument
     * comes back unchanged.
     */
    public static <T> T requireNonNull(T t) {
        t.getClass();
        return t;
    }

    public static <T> T requireNonNullMessage(T t, String message) {
        if (t != null) {
            return t;
        }
        throw new NullPointerException(message);
    }

    /**
     * Uses the same values as Boolean.hashCode.
     */
    public static int hashBoolean(boolean value) {
        int hash;
        if (value) {
            hash = 1231;
            return hash;
        }
        hash = 1237;
        return hash;
    }

    public static int hashBytes(byte[] bytes) {
        return ProtoUtil.hashBytesRange(bytes, 0, bytes.length);
    }

    /**
     * The range length is the seed. For the bytes {1, 2}: 2, then 2*31+1 = 63, then 63*31+2 =
     * 1955. An empty range hashes to 0 and so returns 1.
     */
    public static int hashBytesRange(byte[] bytes, int offset, int length) {
        int hash = ProtoUtil.hashBytesSeeded(length, bytes, offset, length);
        int result = hash;
        // A zero hash is reserved, so map it to 1
        if (hash == 0) {
            result = 1;
        }
        return result;
    }

    /**
     * Bytes are signed, so 0xFF adds -1, and int overflow wraps silently.
     */
    public static int hashBytesSeeded(int hash, byte[] bytes, int offset, int length) {
        int index = offset;
        while (index < offset + length) {
            hash = hash * 31 + bytes[index];
            ++index;
        }
        return hash;
    }

    /**
     * XORs the high and low 32 bits, as Long.hashCode does. For example, 1L<<32 gives 1.
     */
    public static int hashLong(long l) {
        return (int)(l ^ l >>> 32);
    }

    public static boolean isUtf8(byte[] bytes) {
        return Utf8Checker.isValidUtf8(bytes);
    }

    /**
     * Both arguments must be DefaultMessage, or the cast throws ClassCastException. The result is
     * a new message built from the first argument's builder with the second merged in.
     */
    public static Object mergeMessages(Object object, Object other) {
        DefaultMessage.Builder builder = ((DefaultMessage)object).toBuilder();
        DefaultMessage message = (DefaultMessage)other;
        return ((GeneratedMessage2.Builder)((BaseMessage.Builder)builder).mergeFrom(message)).build();
    }

    /**
     * Malformed UTF-8 sequences decode to replacement characters instead of throwing.
     */
    public static String toUtf8String(byte[] bytes) {
        return new String(bytes, UTF_8);
    }

    static {
        Charset.forName((String)"ISO-8859-1");
        ByteBuffer.wrap(EMPTY_BYTES);
        ByteInput.of(EMPTY_BYTES);
    }

    public static interface DoubleList
    extends ProtoList<Double> {
    }

    public static interface FloatList
    extends ProtoList<Float> {
    }

    public static interface IntList
    extends ProtoList<Integer> {
    }

    public static interface IntPredicate {
        public boolean test(int value);
    }

    public static interface NumberedEnum {
        public int getNumber();
    }

    public static interface BooleanList
    extends ProtoList<Boolean> {
    }

    public static interface ProtoList<E>
    extends List<E>,
    RandomAccess {
        public boolean isModifiable();

        public void makeImmutable();

        public ProtoList<E> mutableCopyAt(int index);
    }

    public static interface LongList
    extends ProtoList<Long> {
    }
}
