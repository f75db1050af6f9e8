/*
 * Encodes message characters as 6-bit values and packs each group of four values into three
 * codeword bytes. encode feeds characters through appendChar into a buffer and flushes each full
 * group through encodeGroup. After each group it stops if DataMatrixEncoder.selectEncodation no
 * longer picks mode 4. The leftover values, plus an unlatch value, go to writeFinal, which checks
 * the symbol's free capacity to decide whether to write them or rewind the context position.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BaseEncoder implements Encoder2 {
    @O20OptimizationData public transient char separator;
    @O20OptimizationData public transient long checksum;
    @O20OptimizationData public transient float ratio;

    /**
     * Characters from space to '?' (32 to 63) are kept as they are, and '@' to '^' (64 to 94) are
     * lowered by 64, so 'A' (65) becomes 1; every result fits in 6 bits, and any other character
     * goes to throwIllegalChar.
     */
    private static void appendChar(char c, StringBuilder stringBuilder) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (c < ' ' || c > '?') {
            if (c < '@' || c > '^') {
                DataMatrixEncoder.throwIllegalChar(c);
            } else {
                stringBuilder.append((char) (c - 64));
            }
        } else {
            stringBuilder.append(c);
        }
    }

    // Packs up to four 6-bit values into up to three bytes.
    private static String encodeGroup(CharSequence charSequence, int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int length = charSequence.length() - i;
        if (length == 0) {
            throw new IllegalStateException("StringBuilder must not be empty");
        }
        char first = charSequence.charAt(i);
        char third = 0;
        char second = length >= 2 ? charSequence.charAt(i + 1) : (char) 0;
        if (length >= 3) {
            third = charSequence.charAt(i + 2);
        }
        char fourth = length >= 4 ? charSequence.charAt(i + 3) : (char) 0;
        // Positions past the end count as 0; for example, the values 1, 2, 3, 4 pack to 270532,
        // which splits into the bytes 4, 32 and 196.
        int packed = (first << 18) + (second << 12) + (third << 6) + fourth;
        char high = (char) ((packed >> 16) & 255);
        char middle = (char) ((packed >> 8) & 255);
        char low = (char) (packed & 255);
        // One value needs only 6 bits and so one byte, two values need two bytes, and three or
        // more need three, so fewer bytes are kept for a short tail.
        StringBuilder sb = new StringBuilder(3);
        sb.append(high);
        if (length >= 2) {
            sb.append(middle);
        }
        if (length >= 3) {
            sb.append(low);
        }
        return sb.toString();
    }

    private static void writeFinal(EncoderContext encoderContext, CharSequence charSequence) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        boolean restInAscii = false;
        try {
            int length = charSequence.length();
            if (length == 0) {
                return;
            }
            // When only the unlatch is left, it is skipped if the remaining characters fit and at
            // most 2 codewords are free; if they do not fit, the symbol is first grown by one
            // codeword.
            if (length == 1) {
                encoderContext.updateSymbolInfo();
                int available = encoderContext.getSymbolInfo().getDataCapacity() - encoderContext.getCodewordCount();
                int remaining = encoderContext.getRemainingCharacters();
                if (remaining > available) {
                    encoderContext.fitSymbolInfo(encoderContext.getCodewordCount() + 1);
                    available = encoderContext.getSymbolInfo().getDataCapacity() - encoderContext.getCodewordCount();
                }
                if (remaining <= available && available <= 2) {
                    return;
                }
            }
            if (length > 4) {
                throw new IllegalStateException("Count must not exceed 4");
            }
            // The count leaves out the unlatch, so the buffer 'A', 'B', unlatch gives 2.
            int restChars = length - 1;
            String encoded = encodeGroup(charSequence, 0);
            if (!encoderContext.hasMoreCharacters() && restChars <= 2) {
                restInAscii = true;
            }
            // With two or fewer data values, if at least 3 codewords are still free after sizing,
            // the packed group is written instead of rewinding.
            if (restChars <= 2) {
                encoderContext.fitSymbolInfo(encoderContext.getCodewordCount() + restChars);
                if (encoderContext.getSymbolInfo().getDataCapacity() - encoderContext.getCodewordCount() >= 3) {
                    encoderContext.fitSymbolInfo(encoderContext.getCodewordCount() + encoded.length());
                    restInAscii = false;
                }
            }
            // Moving pos back by restChars hands those characters back for re-encoding, and the
            // sizing done here is dropped.
            if (restInAscii) {
                encoderContext.resetSymbolInfo();
                encoderContext.pos -= restChars;
                return;
            }
            encoderContext.writeCodewords(encoded);
        } finally {
            // This runs on every path, including early returns and the IllegalStateException, so
            // each exit switches the context to mode 0.
            encoderContext.signalEncoderChange(0);
        }
    }

    @O20OptimizationData
    public void sync() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long weightOf(char c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int compareSpans(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public int getEncodingMode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 4;
    }

    @Override
    public void encode(EncoderContext encoderContext) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        StringBuilder sb = new StringBuilder();
        while (true) {
            if (!encoderContext.hasMoreCharacters()) {
                break;
            }
            appendChar(encoderContext.getCurrentChar(), sb);
            encoderContext.pos++;
            // After the delete the buffer holds at most three values, so writeFinal never gets
            // more than four with the unlatch.
            if (sb.length() >= 4) {
                encoderContext.writeCodewords(encodeGroup(sb, 0));
                sb.delete(0, 4);
                if (DataMatrixEncoder.selectEncodation(encoderContext.getMessage(), encoderContext.pos, getEncodingMode()) != getEncodingMode()) {
                    encoderContext.signalEncoderChange(0);
                    break;
                }
            }
        }
        // Unlatch character
        sb.append('\u001f');
        writeFinal(encoderContext, sb);
    }
}
