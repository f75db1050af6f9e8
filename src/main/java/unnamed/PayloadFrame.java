/*
 * Holds a CounterKind header, a payload byte array and a compressed flag, all final and set once
 * in the constructor.
 */
package unnamed;

public final class PayloadFrame {

    public final CounterKind header;

    public final byte[] bytes;

    public final boolean compressed;

    public PayloadFrame(CounterKind header, int messageCount, byte[] bytes, boolean compressed) {
        this.header = header;
        // The array is stored as given, so later changes by the caller show through bytes.
        this.bytes = bytes;
        this.compressed = compressed;
    }

}
