/*
 * A tree node holding a bit pattern, where mStart is the value and mLength the number of bits.
 * writeTo hands both to the BitWriter, and toString renders the same low bits as binary.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class PackedRange extends Node {
    @O20OptimizationData
    public transient char charValue;
    @O20OptimizationData
    public transient long longValue;
    public final short mLength;
    public final short mStart;

    /**
     * Both values are narrowed to short, which drops any bits above 16.
     */
    public PackedRange(Node parent, int start, int length) {
        super(parent);
        this.mStart = (short) start;
        this.mLength = (short) length;
    }

    @O20OptimizationData
    public float getWeight(char start) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public int compareRange(long first, long last) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public void writeTo(BitWriter writer, byte[] dst) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        writer.writeBits(this.mStart, this.mLength);
    }

    @Override
    public String toString() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Setting bit mLength above the masked value keeps leading zeros, and substring(1) then
        // drops that marker bit. Example: mStart 5 and mLength 4 give (15 & 5) | 16 = 21, binary
        // 10101, shown as <0101>.
        return "<" + Integer.toBinaryString((((1 << this.mLength) - 1) & this.mStart) | (1 << this.mLength)).substring(1) + ">";
    }
}
