/*
 * Turns message characters into C40 values and packs them three at a time into two codewords.
 * encode reads characters from the context and moves context.pos past each one. It appends each
 * character's values to a local buffer through encodeChar. Whenever the buffer holds only whole
 * triplets, it asks HighLevelEncoder.lookAheadTest whether to leave this mode. At the end of the
 * message it gives back characters until the leftover fits the symbol. handleEndOfData then writes
 * the triplets, decides on an unlatch and signals encoder 0. Every method also rewrites the shared
 * static MillerParty.millerSign, for example turning 40 into 10.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class C40Encoder implements Encoder {

    /**
     * Codeword that handleEndOfData writes to leave C40 mode when more input or free capacity
     * follows.
     */
    private static final char C40_UNLATCH = '\u00fe';

    @O20OptimizationData
    public transient float weight;
    @O20OptimizationData
    public transient int rate;


    /**
     * Gives back the last character. It deletes its lastCharSize values from the end of buffer,
     * steps context.pos back onto it and resets symbol info. It then re-encodes the character into
     * the scratch sb, not buffer, only to learn its size. The caller uses that size to decide
     * whether to give back another one. For example, a 5-value buffer whose last character took 2
     * values drops to 3.
     */
    private int backtrackAndEncode(EncoderContext context, StringBuilder buffer, StringBuilder sb, int lastCharSize) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int unwritten = buffer.length();
        buffer.delete(unwritten - lastCharSize, unwritten);
        context.pos--;
        char c = context.getCurrentChar();
        context.resetSymbolInfo();

        lastCharSize = encodeChar(c, sb);
        return lastCharSize;
    }

    private static String encodeTriplet(CharSequence buffer, int startIndex) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        char first = buffer.charAt(startIndex);
        char second = buffer.charAt(startIndex + 1);
        char third = buffer.charAt(startIndex + 2);
        // Packs three C40 values into two bytes.
        int v = first * 1600 + second * 40 + third + 1;
        // v stays below 65536, because the largest triplet 39,39,39 gives 64000. Values 14,15,16
        // ("ABC") give v = 23017, which is bytes 89 and 233.
        char firstByte = (char) (v / 256);
        char secondByte = (char) (v % 256);
        return new String(new char[]{firstByte, secondByte});
    }

    /**
     * Needs at least three values in buffer. It writes the first three as two codewords and
     * removes them, so the caller's loop shrinks the buffer by three per call.
     */
    public static void writeTriplet(EncoderContext context, StringBuilder buffer) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        context.writeCodewords(encodeTriplet(buffer, 0));
        buffer.delete(0, 3);
    }

    @O20OptimizationData
    public int lookupCount(int rs1, int cc) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float priority() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    /**
     * Appends one or more C40 values for c and returns how many it appended. A space, digits and
     * capitals take one value: 3, 4..13 and 14..39. Other ASCII characters take a shift value (0,
     * 1 or 2) followed by an index within that set. Characters of 128 and above add shift 2 and
     * upper shift, then recurse on c minus 128. For example, 'a' gives 2,1 and returns 2.
     */
    public int encodeChar(char c, StringBuilder sb) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (c == ' ') {
            sb.append((char) 3);
            return 1;
        }
        if (c >= '0' && c <= '9') {
            sb.append((char) (c - 48 + 4));
            return 1;
        }
        if (c >= 'A' && c <= 'Z') {
            sb.append((char) (c - 65 + 14));
            return 1;
        }
        if (c < ' ') {
            sb.append((char) 0); //Shift 1 Set
            sb.append(c);
            return 2;
        }
        if (c >= '!' && c <= '/') {
            sb.append((char) 1); //Shift 2 Set
            sb.append((char) (c - 33));
            return 2;
        }
        if (c >= ':' && c <= '@') {
            sb.append((char) 1); //Shift 2 Set
            sb.append((char) (c - 58 + 15));
            return 2;
        }
        if (c >= '[' && c <= '_') {
            sb.append((char) 1); //Shift 2 Set
            sb.append((char) (c - 91 + 22));
            return 2;
        }
        if (c >= '`' && c <= '\u007F') {
            sb.append((char) 2); //Shift 3 Set
            sb.append((char) (c - 96));
            return 2;
        }
        // For example, char 233 emits 1,30 and then the values for 105 ('i'), which are 2,9, so it
        // returns 4.
        sb.append("\1\u001e"); //Shift 2, Upper Shift
        return 2 + encodeChar((char) (c - 128), sb);
    }

    /**
     * encode compares the lookahead result with this value to tell whether C40 should stay the
     * active mode.
     */
    public int getSymbolCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /**
     * Handle "end of data" situations
     *
     * @param context   the encoder context
     * @param buffer    the buffer with the remaining encoded characters
     */
    public void handleEndOfData(EncoderContext context, StringBuilder buffer) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Only whole triplets count here. A buffer of 7 values gives 4 pending codewords and
        // leaves a rest of 1.
        int unwritten = (buffer.length() / 3) * 2;

        int rest = buffer.length() % 3;

        int curCodewordCount = context.getCodewordCount() + unwritten;
        context.updateSymbolInfo(curCodewordCount);
        // Free data codewords left in the current symbol once the pending triplets are written.
        int available = context.getSymbolInfo().getDataCapacity() - curCodewordCount;

        // Two leftover values are padded with a shift 1 value to make one full triplet. An unlatch
        // follows only when input remains.
        if (rest == 2) {
            buffer.append('\0'); //Shift 1
            while (buffer.length() >= 3) {
                writeTriplet(context, buffer);
            }
            if (context.hasMoreCharacters()) {
                context.writeCodeword(C40_UNLATCH);
            }
        } else if (available == 1 && rest == 1) {
            while (buffer.length() >= 3) {
                writeTriplet(context, buffer);
            }
            if (context.hasMoreCharacters()) {
                context.writeCodeword(C40_UNLATCH);
            }
            // One character left: step back so it is encoded after unlatching.
            context.pos--;

        } else if (rest == 0) { // 整除
            while (buffer.length() >= 3) {
                writeTriplet(context, buffer);
            }
            if (available > 0 || context.hasMoreCharacters()) {
                context.writeCodeword(C40_UNLATCH);
            }
        } else {
            // A rest of 1 combined with any free-codeword count other than 1 ends here.
            throw new IllegalStateException("Unexpected case. Please report!");
        }
        // Every path that does not throw hands control to encoder 0.
        context.signalEncoderChange(0);
    }
    
    @Override
    public void encode(EncoderContext context) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Holds C40 values not yet packed. It persists across loop passes so triplets can span
        // characters.
        StringBuilder buffer = new StringBuilder();
        while (context.hasMoreCharacters()) {
            char c = context.getCurrentChar();
            // pos moves past c before encoding, which is why backtrackAndEncode decrements it to
            // reach c again.
            context.pos++;

            int lastCharSize = encodeChar(c, buffer);

            int unwritten = (buffer.length() / 3) * 2;

            int curCodewordCount = context.getCodewordCount() + unwritten;
            context.updateSymbolInfo(curCodewordCount);

            // Capacity left after the whole triplets. It is computed once per character and not
            // refreshed during the backtracking below.
            int remaining = context.getSymbolInfo().getDataCapacity() - curCodewordCount;

            // While input remains, nothing is adjusted and only the mode check below runs.
            if (context.hasMoreCharacters()) {

            } else {
                StringBuilder sb = new StringBuilder();
                // When two values sit past the last triplet, the last character is given back
                // unless exactly two codewords remain. In that case handleEndOfData pads the pair
                // into a triplet.
                if (buffer.length() % 3 == 2) {
                    if (remaining < 2 || remaining > 2) {
                        lastCharSize = backtrackAndEncode(context, buffer, sb, lastCharSize);
                    }
                }

                // While one value dangles past the last triplet, characters keep being given back.
                // The loop stops when the remainder changes, or when the last character took at
                // most 3 values and exactly one codeword remains.
                while ((buffer.length() % 3) == 1 &&
                        ((lastCharSize <= 3 && remaining != 1) || lastCharSize > 3)) {
                    lastCharSize = backtrackAndEncode(context, buffer, sb, lastCharSize);
                }
                // The message is exhausted, so the remaining work falls to handleEndOfData.
                break;
            }
            // The mode switch is considered only at a triplet boundary, so no unpacked values are
            // left behind when another encoder takes over.
            if (buffer.length() % 3 == 0) {
                int newMode = HighLevelEncoder.lookAheadTest(context.getMessage(), context.pos, getSymbolCount());
                if (newMode != getSymbolCount()) {
                    context.signalEncoderChange(0);
                    break;
                }
            }
        }
        handleEndOfData(context, buffer);
    }
}
