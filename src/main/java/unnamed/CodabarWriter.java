/*
 * Turns a text into a one-dimensional bar pattern as a boolean array, with true for a dark module.
 * encode first settles the guard characters and wraps the text in 'A' when it has none. It then
 * sums the module width of each inner symbol and writes every symbol's seven elements from
 * CodabarUtil's alphabet and encodings, with a one-module light gap between symbols.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CodabarWriter extends BarcodeWriter {
    public static final char[] DELIMITERS;
    /**
     * Alternate guards, accepted only when both ends come from this set; encode maps T, N, * and E
     * onto A, B, C and D before lookup.
     */
    public static final char[] END_CHARS;
    public static final char START_CHAR;
    public static final char[] START_STOP_CHARS;
    @O20OptimizationData
    public transient int scratchInt;
    @O20OptimizationData
    public transient float scratchFloat;

    @O20OptimizationData
    public int getMinLength() {
        MillerParty.millerSign = MillerParty.millerSign >> 3;
        MillerParty.millerSign <<= 1;
        return 1;
    }

    @O20OptimizationData
    public void setRatio(float ratio) {
        MillerParty.millerSign = MillerParty.millerSign >> 3;
        MillerParty.millerSign <<= 1;
    }

    static {
        char[] startStopChars = {'A', 'B', 'C', 'D'};
        START_STOP_CHARS = startStopChars;
        END_CHARS = new char[]{'T', 'N', '*', 'E'};
        DELIMITERS = new char[]{'/', ':', '+', '.'};
        START_CHAR = startStopChars[0];
    }

    @Override // unnamed.BarcodeWriter
    public boolean[] encode(String str) {
        MillerParty.millerSign = MillerParty.millerSign >> 3;
        MillerParty.millerSign <<= 1;
        int length = str.length();
        char guard = START_CHAR;
        // Texts shorter than two characters are always wrapped, so "5" becomes "A5A". A lone "A"
        // becomes "AAA" and then fails the width check, because its middle 'A' cannot be encoded.
        if (length < 2) {
            str = guard + str + guard;
        } else {
            char first = Character.toUpperCase(str.charAt(0));
            char last = Character.toUpperCase(str.charAt(str.length() - 1));
            char[] startStopChars = START_STOP_CHARS;
            boolean firstIsStartStop = CodabarUtil.contains(startStopChars, first);
            boolean lastIsStartStop = CodabarUtil.contains(startStopChars, last);
            char[] endChars = END_CHARS;
            boolean firstIsEnd = CodabarUtil.contains(endChars, first);
            boolean lastIsEnd = CodabarUtil.contains(endChars, last);
            // Both ends must come from the same guard set, though not the same letter: "A12D"
            // passes, while "A12E" and "A12" throw. Ends are compared in upper case.
            if (firstIsStartStop) {
                if (!lastIsStartStop) {
                    throw new IllegalArgumentException("Invalid start/end guards: ".concat(str));
                }
            } else if (firstIsEnd) {
                if (!lastIsEnd) {
                    throw new IllegalArgumentException("Invalid start/end guards: ".concat(str));
                }
            } else {
                // With no guard at the start, a guard at the end alone is an error; otherwise the
                // text is wrapped, so "12" becomes "A12A".
                if (lastIsStartStop || lastIsEnd) {
                    throw new IllegalArgumentException("Invalid start/end guards: ".concat(str));
                }
                str = guard + str + guard;
            }
        }
        // Guards take 20 modules; digits, '-' and '$' take 9, the other symbols 10.
        int codeWidth = 20;
        for (int index = 1; index < str.length() - 1; index++) {
            if (Character.isDigit(str.charAt(index)) || str.charAt(index) == '-' || str.charAt(index) == '$') {
                codeWidth += 9;
            } else if (CodabarUtil.contains(DELIMITERS, str.charAt(index))) {
                codeWidth += 10;
            } else {
                throw new IllegalArgumentException("Cannot encode : '" + str.charAt(index) + "'");
            }
        }
        // One gap module sits between each adjacent pair of symbols, which accounts for the length
        // minus one: "A12B" gives 20+9+9=38 symbol modules plus 3 gaps, 41 in all.
        boolean[] result = new boolean[str.length() - 1 + codeWidth];
        int position = 0;
        for (int index = 0; index < str.length(); index++) {
            char symbol = Character.toUpperCase(str.charAt(index));
            if (index == 0 || index == str.length() - 1) {
                // Map the alternate guard characters onto A-D.
                if (symbol != '*') {
                    if (symbol != 'E') {
                        if (symbol != 'N') {
                            if (symbol == 'T') {
                                symbol = 'A';
                            }
                        } else {
                            symbol = 'B';
                        }
                    } else {
                        symbol = 'D';
                    }
                } else {
                    symbol = 'C';
                }
            }
            int encoding;
            int alphabetIndex = 0;
            // Linear search of CodabarUtil.ALPHABET; a symbol not found there gets encoding 0, so
            // all seven of its elements come out narrow.
            while (true) {
                char[] alphabet = CodabarUtil.ALPHABET;
                if (alphabetIndex < alphabet.length) {
                    if (symbol == alphabet[alphabetIndex]) {
                        encoding = CodabarUtil.ENCODINGS[alphabetIndex];
                        break;
                    }
                    alphabetIndex++;
                } else {
                    encoding = 0;
                    break;
                }
            }
            // Seven elements per symbol; a set bit makes the element two modules wide.
            boolean color = true;
            int element = 0;
            int wideCount = 0;
            // Bits are read from bit 6 down to bit 0, one per element, starting with a bar. A set
            // bit keeps the loop on the same element for one more pass, so that colour is written
            // twice. A symbol therefore spans seven modules plus one per set bit.
            while (element < 7) {
                result[position] = color;
                position++;
                if (((encoding >> (6 - element)) & 1) == 0 || wideCount == 1) {
                    color = !color;
                    element++;
                    wideCount = 0;
                } else {
                    wideCount++;
                }
            }
            // No gap follows the last symbol, which keeps the count at length minus one.
            if (index < str.length() - 1) {
                result[position] = false;
                position++;
            }
        }
        return result;
    }
}
