/*
 * Static helpers that undo zig-zag encoding, in which small magnitudes of either sign map to small
 * unsigned values. The constructor takes an input and keeps nothing from it.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class ZigZagDecoder2 {
    @O20OptimizationData
    public transient long fillerLong;
    @O20OptimizationData
    public transient int fillerInt;
    @O20OptimizationData
    public transient float fillerFloat;

    public ZigZagDecoder2(DecoderInput input) {}

    public static int decodeZigZag(final int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // value >>> 1 restores the magnitude, and -(value & 1) is all ones for odd inputs, which
        // flips the result negative. 3 gives 1 ^ -1 = -2, 4 gives 2 ^ 0 = 2, and all bits set
        // gives Integer.MIN_VALUE. The unsigned shift keeps the top bit from spreading.
        return (value >>> 1) ^ -(value & 1);
    }


    public static long decodeZigZagLong(final long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The same steps on 64 bits. value & 1 stays a long, so the mask covers all 64 bits.
        return (value >>> 1) ^ -(value & 1);
    }

    @O20OptimizationData
    public int fillerForLongs(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void fillerNoop() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void fillerForFloat(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
