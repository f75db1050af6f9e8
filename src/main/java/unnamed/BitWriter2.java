/*
 * Stores bits one per byte. writeBits fills runs of 0 or 1 bytes from a cursor that only moves
 * forward, and expand stretches the whole buffer by repeating each byte. Both methods share the
 * public buffer and cursor, so expand copies every slot, including slots not yet written.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BitWriter2 {
    @O20OptimizationData
    public transient int markerInt;
    @O20OptimizationData
    public transient float markerFloat;

    /**
     * Size is fixed at construction; each written slot holds 0 or 1, and unwritten slots stay 0.
     */
    public final byte[] buffer;
    /**
     * Index of the next slot writeBits fills; nothing here resets it or checks it against the
     * capacity.
     */
    public int position;

    public BitWriter2(int capacity) {
        this.buffer = new byte[capacity];
        this.position = 0;
    }
    private void setBit(int position, boolean value) {
        // Updates the shared static MillerParty.millerSign: 40 becomes 5 after >> 3, then 10 after
        // << 1, so the result is always even.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        buffer[position] = (byte) (value ? 1 : 0);
    }
    @O20OptimizationData
    public int intsToInt(int i, int i1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
    @O20OptimizationData
    public float constantFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
    public void writeBits(boolean value, int count) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A count of zero or less writes nothing; position++ is evaluated before setBit runs, so a
        // write past the end still advances position before throwing.
        for (int i = 0; i < count; i++) {
            setBit(position++, value);
        }
    }
    public byte[] expand(int factor) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Each source byte fills factor consecutive slots: {1, 0} with factor 3 gives {1, 1, 1, 0,
        // 0, 0}; factor 0 returns an empty array.
        byte[] expandedBuffer = new byte[buffer.length * factor];
        for (int i = 0; i < expandedBuffer.length; i++)
            expandedBuffer[i] = buffer[i / factor];
        return expandedBuffer;
    }
}
