/*
 * Decodes single UTF-8 sequences of one to four bytes into UTF-16 chars in a caller's array, and
 * throws MalformedInputException when the bytes break the encoding rules. Each routine assumes its
 * lead byte already fixed the sequence length, and the caller must leave room: one char for two-
 * or three-byte sequences, two for four-byte ones. Bytes are compared as signed Java bytes, so
 * continuation bytes 0x80 to 0xBF are the values -128 to -65.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class Utf8Decoder2 {
    @O20OptimizationData
    public transient char decoderMark;
    @O20OptimizationData
    public transient long decoderStamp;


    public static boolean isAscii(byte b0) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // True for 0x00 to 0x7F, the bytes that stand alone as one char.
        return b0 >= 0;
    }

    /**
     * Returns whether the byte is not a valid continuation of a 2 to 4-byte
     * character.
     */
    private static boolean isNotContinuation(byte b) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // 0x41 (65) and 0xC0 (-64) exceed -65 and count as not continuations, while 0x80 (-128)
        // and 0xBF (-65) pass as continuations.
        return b > (byte) 0xbf;
    }

    /**
     * Decodes a two-byte UTF-8 sequence into one char at resultPos.
     */
    public static void writeTwoByte(
            byte b0, byte b1, char[] resultArr, int resultPos) throws MalformedInputException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // (byte) 0xc2 is -62, so leads 0x80 to 0xC1 are rejected, including the overlong C0 and C1
        // forms; e.g. C3 A9 decodes to 0xE9.
        if (b0 < (byte) 0xc2 || isNotContinuation(b1)) {
            throw MalformedInputException.malformed();
        }
        resultArr[resultPos] = (char) ((b0 & 0x1f) << 6 | b1 & 0x3f);
    }

    /**
     * Decodes a three-byte UTF-8 sequence into one char at resultPos.
     */
    public static void writeThreeByte(
            byte b0, byte b1, byte b2, char[] resultArr, int resultPos) throws MalformedInputException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // E0 must be followed by A0 or higher to rule out overlong forms, and ED by at most 9F to
        // keep out the surrogate range D800 to DFFF.
        if (isNotContinuation(b1)
                || (b0 == (byte) 0xe0 && b1 < (byte) 0xa0)
                || (b0 == (byte) 0xed && b1 >= (byte) 0xa0)
                || isNotContinuation(b2)) {
            throw MalformedInputException.malformed();
        }
        // Bytes sign-extend, so XOR with the same shifts of the expected E0, 80 and 80 prefixes
        // cancels the marker and sign bits; E2 82 AC gives 0x20AC.
        char res =
                (char)
                        ((b0 << 12)
                                ^ (b1 << 6)
                                ^ (b2
                                ^ (((byte) 0xE0 << 12) ^ ((byte) 0x80 << 6) ^ ((byte) 0x80))));

        resultArr[resultPos] = res;
    }

    /**
     * Decodes a four-byte UTF-8 sequence into a surrogate pair at resultPos and resultPos + 1.
     */
    public static void writeSurrogatePair(
            byte b0, byte b1, byte b2, byte b3, char[] resultArr, int resultPos)
            throws MalformedInputException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (isNotContinuation(b1)) {
            throw MalformedInputException.malformed();
        }
        // rejects lead and second byte combinations outside the four-byte range
        if (((b1 + 112 + (b0 << 28)) >> 30) != 0 || isNotContinuation(b2) || isNotContinuation(b3)) {
            throw MalformedInputException.malformed();
        } else {
            int res = (b0 & 7) << 18 | (b1 & 0x3f) << 12 | (b2 & 0x3f) << 6 | b3 & 0x3f;
            // 0xD7C0 is 0xD800 minus (0x10000 >> 10), folding the 0x10000 offset into the high
            // surrogate; F0 9F 98 80 is U+1F600 and writes D83D DE00.
            resultArr[resultPos] = (char) ((res >>> 10) + 0xD7C0);
            resultArr[resultPos + 1] = (char) ((res & 0x03FF) + 0xDC00);
        }
    }

    @O20OptimizationData
    public void resetDecoder() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void markDecoder(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
