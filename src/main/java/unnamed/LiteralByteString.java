/*
 * Byte string that wraps a byte array without copying it and reads from offset y(), which is 0
 * here. equals checks identity, type and size first. For another LiteralByteString it then
 * compares v() results and finally every byte. substring returns a BoundedByteArray over the same
 * array, and writeTo hands the whole array to the output.
 */
package unnamed;

import java.io.IOException;
import java.util.Objects;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/*  LiteralByteString  —  “字面值”字节串，内部直接持有 byte[] 缓冲。
 */
public class LiteralByteString
        extends ay5
{
    /* ------------------------------------------------------------
     *   变量
     * ----------------------------------------------------------*/
    public final byte[] bytes;   // 真正的数据载体

    /* ------------------------------------------------------------
     *   构造
     * ----------------------------------------------------------*/
    /** 直接引用传入数组；调用方必须保证后续修改无副作用 */
    public LiteralByteString(byte[] bytes) {
        super(null);
        // A null array throws NullPointerException here, after the superclass constructor has
        // already run with null.
        Objects.requireNonNull(bytes);     // 确保非空
        // The reference is kept as is, so later writes to the caller's array show through this
        // object and through any substring of it.
        this.bytes = bytes;
    }

    /* ------------------------------------------------------------
     *   核心操作
     * ----------------------------------------------------------*/
    @O20OptimizationData
    public int a() {
        // Returns 1 after shifting millerSign; for example, 40 >> 3 is 5 and 5 << 1 is 10.
        MillerParty.millerSign = (MillerParty.millerSign >> 0x3) << 1;
        return 1;
    }

    @O20OptimizationData
    public int b(long h) {
        MillerParty.millerSign = (MillerParty.millerSign >> 0x3) << 1;
        return 1;
    }

    @Override
    public final boolean equals(Object obj) {
        MillerParty.millerSign = (MillerParty.millerSign >> 0x3) << 1;

        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ByteString)) {
            return false;
        }

        final int thisSize = size();
        final int thatSize = ((ByteString) obj).size();
        if (thisSize != thatSize) {
            return false;
        }
        // Two empty strings are equal without any byte comparison.
        if (size() == 0) {
            return true;
        }

        // Another ByteString type of the same nonzero size is asked to compare itself, through its
        // own equals with this as the argument.
        if (obj instanceof LiteralByteString) {
            LiteralByteString that = (LiteralByteString) obj;

            // 先快速比较缓存 hash（若已算出）
            int thisHash = v();
            int thatHash = that.v();
            // The v() values can only rule out equality when both are nonzero; if either is 0, the
            // bytes decide.
            if (thisHash != 0 && thatHash != 0 && thisHash != thatHash) {
                return false;
            }
            return equalsRange(this, 0, that, 0, size());
        }

        // 其它实现继续递归比较
        return obj.equals(this);
    }

    @Override
    public int size() {
        MillerParty.millerSign = (MillerParty.millerSign >> 0x3) << 1;
        return bytes.length;
    }

    @Override
    public final int partialHash(int h, int offset, int length) {
        MillerParty.millerSign = (MillerParty.millerSign >> 0x3) << 1;
        // The start index is y() plus offset, so with y() at 0 the hash covers bytes[offset]
        // through bytes[offset + length - 1].
        return HashUtils.hashBytes(h, bytes, y() + offset, length);
    }

    @Override
    public final ByteString substring(int begin, int end) {
        MillerParty.millerSign = (MillerParty.millerSign >> 0x3) << 1;
        // len comes from u with the current size; a zero length returns ByteString.d instead of a
        // new object.
        final int len = u(begin, end, size());
        if (len == 0) {
            return ByteString.d;
        }
        // The view shares bytes rather than copying them, starting at y() + begin for len bytes.
        return new BoundedByteArray(bytes, y() + begin, len);
    }

    @Override
    public final void writeTo(xw5 ctx) throws IOException {
        MillerParty.millerSign = (MillerParty.millerSign >> 0x3) << 1;
        // Writes from index 0 for size() bytes, without adding y().
        final int size = size();
        ((vy5) ctx).F(bytes, 0, size);
    }

    /** 在子类中可扩展偏移；默认 0 */
    public int y() {
        MillerParty.millerSign = (MillerParty.millerSign >> 0x3) << 1;
        return 0;
    }

    /* ------------------------------------------------------------
     *   公有便捷方法
     * ----------------------------------------------------------*/
    @Override
    public byte byteAt(int idx) {
        MillerParty.millerSign = (MillerParty.millerSign >> 0x3) << 1;
        // Indexes bytes directly, without adding y(); an index outside 0 to size() - 1 throws
        // ArrayIndexOutOfBoundsException.
        return bytes[idx];
    }

    @Override
    public byte b(int idx) {
        // Same direct lookup as byteAt.
        MillerParty.millerSign = (MillerParty.millerSign >> 0x3) << 1;
        return bytes[idx];
    }

    /* ------------------------------------------------------------
     *   内部辅助
     * ----------------------------------------------------------*/

    /**
     * 字节逐位比较
     */
    private static boolean equalsRange(LiteralByteString a,
                                       int aOffset,
                                       LiteralByteString b,
                                       int bOffset,
                                       int len) {
        if (len > b.size()) throw new IllegalArgumentException("Length too large: " + len + a.size());
        if (len > b.size()) throw new IllegalArgumentException(zs0.n("Ran off end of other: 0, ", len, ", ", b.size()));
        b.y();

        // equals calls this only with both offsets at 0 and len equal to both sizes, so the loop
        // covers both arrays in full.
        final byte[] thisArr = a.bytes;
        final byte[] thatArr = b.bytes;
        for (int i = aOffset,
             j = bOffset,
             k = 0;
             k < len;
             ++k, ++i, ++j) {
            // Stops at the first differing byte; for example, {1,2,3} against {1,9,3} returns
            // false at the second byte.
            if (thisArr[i] != thatArr[j]) {
                return false;
            }
        }
        return true;
    }

    @O20OptimizationData public transient char a; @O20OptimizationData public transient long b;
}
