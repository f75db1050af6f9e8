/*
 * Encodes message characters into Data Matrix ASCII-mode codewords, one step per encode call,
 * moving the shared position in EncodingState forward. Each step does one of three things: packs
 * two digits into one codeword, writes a latch codeword and switches to the mode chosen by
 * DataMatrixEncoder.selectEncodation, or writes a single character (two codewords for extended
 * characters).
 */
package unnamed;

import miller.MillerParty;

public final class AsciiEncoder implements SymbolEncoder {
    /**
     * ASCII is mode 0, and encode compares the selected mode against this value.
     */
    public int getCurrentMode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 0;
    }

    @Override
    public void encode(EncodingState encoderContext) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (DataMatrixEncoder.countDigits(encoderContext.getMessage(), encoderContext.pos) >= 2) {
            encoderContext.writeCodeword(encodeDigitPair(encoderContext.getMessage().charAt(encoderContext.pos), encoderContext.getMessage().charAt(encoderContext.pos + 1)));
            encoderContext.pos += 2;
            return;
        }
        int current = encoderContext.getCurrentChar();
        int selectEncodation = DataMatrixEncoder.selectEncodation(encoderContext.getMessage(), encoderContext.pos, getCurrentMode());
        // A mode change writes only its latch codeword and switches mode; pos stays where it is,
        // so the next encoder starts on the same character.
        if (selectEncodation != getCurrentMode()) {
            if (selectEncodation != 1) {
                if (selectEncodation != 2) {
                    if (selectEncodation != 3) {
                        if (selectEncodation == 4) {
                            encoderContext.writeCodeword((char) 240);
                            encoderContext.switchMode(4);
                            return;
                        } else if (selectEncodation != 5) {
                            // Any selected value other than 0 through 5 ends encoding with this
                            // exception.
                            throw new IllegalStateException("Illegal mode: ".concat(String.valueOf(selectEncodation)));
                        } else {
                            encoderContext.writeCodeword((char) 231);
                            encoderContext.switchMode(5);
                            return;
                        }
                    }
                    encoderContext.writeCodeword((char) 238);
                    encoderContext.switchMode(3);
                    return;
                }
                encoderContext.writeCodeword((char) 239);
                encoderContext.switchMode(2);
                return;
            }
            encoderContext.writeCodeword((char) 230);
            encoderContext.switchMode(1);
            return;
        }
        // Extended characters take two codewords: 235, then the value minus 127, so a char of 200
        // gives 235 followed by 73.
        if (DataMatrixEncoder.isExtendedAscii((char) current)) {
            encoderContext.writeCodeword((char) 235);
            encoderContext.writeCodeword((char) (current - 127));
            encoderContext.pos++;
            return;
        }
        // Plain characters are stored as their value plus one, so 'A' (65) becomes 66.
        encoderContext.writeCodeword((char) (current + 1));
        encoderContext.pos++;
    }

    private static char encodeDigitPair(char c2, char c3) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (!DataMatrixEncoder.isDigit(c2) || !DataMatrixEncoder.isDigit(c3)) {
            throw new IllegalArgumentException("not digits: " + c2 + c3);
        }
        // Digits '4' and '7' give 4*10+7+130 = 177, so the pairs 00 to 99 map to codewords 130 to
        // 229.
        return (char) (((c2 - '0') * 10) + (c3 - '0') + 130);
    }
}
