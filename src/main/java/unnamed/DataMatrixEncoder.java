/*
 * Turns a string into a sequence of codewords. encode runs the six encoder objects in turn over a
 * shared EncoderContext, switching whenever the context signals a new index, and then pads the
 * result up to the chosen symbol's data capacity. selectEncodation scores the text from a position
 * and returns the index (0 to 5) of the cheapest encoder, using the character-class tests and the
 * updateCosts and sumBits helpers. Most methods first shift the static MillerParty.millerSign
 * right by three and left by one (64 becomes 16). No result here depends on it.
 */
package unnamed;

import java.util.Arrays;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DataMatrixEncoder {
    @O20OptimizationData
    public transient float cachedFactor;
    @O20OptimizationData
    public transient char cachedSeparator;
    @O20OptimizationData
    public transient long cachedMask;

    /**
     * Counts consecutive characters '0' to '9' starting at startPos. It returns 0 when the first
     * character is not a digit or when startPos is at or past the end, so for "12a" from 0 the
     * count is 2.
     */
    public static int countDigits(CharSequence text, int startPos) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int len = text.length();
        int idx = startPos;
        while (idx < len) {
            char c = text.charAt(idx);
            if (!isDigit(c)) break;
            idx++;
        }
        return idx - startPos;
    }

    /**
     * The shape and size constraints must be set on the context before any encoder runs, so the
     * symbol info computed after the loop reflects them.
     */
    public static String encode(String str, ForceMode forceMode, SymbolSet symbolSet, SymbolSet maxSymbol) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The array order defines the indices used by getNewEncoding and by selectEncodation, so
        // reordering it changes which encoder each index runs.
        Encoder2[] encoders2 = new Encoder2[6];
        encoders2[0] = new AsciiEncoder();
        encoders2[1] = new C40Encoder();
        encoders2[2] = new Code93Encoder();
        encoders2[3] = new Code39Encoder();
        encoders2[4] = new BaseEncoder();
        encoders2[5] = new Base256Step();

        int currentEncoder = 0;
        EncoderContext ctx = new EncoderContext(str);
        ctx.setSymbolShape(forceMode);
        ctx.setSizeConstraints(symbolSet, maxSymbol);
        if (str.startsWith("") && str.endsWith("")) {
            ctx.writeCodeword((char) 236);
            ctx.setSkipAtEnd(2);
            ctx.pos += 7;
        } else if (str.startsWith("") && str.endsWith("")) {
            ctx.writeCodeword((char) 237);
            ctx.setSkipAtEnd(2);
            ctx.pos += 7;
        }
        // Runs the current encoder until the context has no characters left. An encoder switches
        // by setting a new index, and the signal is reset so it is not applied twice.
        while (ctx.hasMoreCharacters()) {
            encoders2[currentEncoder].encode(ctx);
            if (ctx.getNewEncoding() >= 0) {
                currentEncoder = ctx.getNewEncoding();
                ctx.resetEncoderSignal();
            }
        }
        // The count is taken before updateSymbolInfo, and the capacity afterwards, so both
        // describe the same finished data.
        int length = ctx.getCodewordCount();
        ctx.updateSymbolInfo();
        int minSize = ctx.getSymbolInfo().getDataCapacity();
        // Codeword 254 is added only when the final encoder index is 1, 2 or 3 and the symbol
        // still has room.
        if (length < minSize && currentEncoder != 0 && currentEncoder != 5 && currentEncoder != 4) {
            ctx.writeCodeword((char) 254);
        }
        StringBuilder codewords = ctx.getCodewords();
        // The first pad is 129 itself, and each later pad is randomizeChar(129, its 1-based
        // position). For example, 3 codewords with capacity 6 get the pads 129, 115 and 11.
        if (codewords.length() < minSize) {
            codewords.append((char) 129);
        }
        while (codewords.length() < minSize) {
            codewords.append(randomizeChar((char) 129, codewords.length() + 1));
        }
        String result = ctx.getCodewords().toString();
        return result;
    }

    private static int updateCosts(float[] costs, int[] counts, int min, byte[] encoders) {
        // Rounds each of the six costs up into counts, keeps the smallest count, and marks in
        // encoders every index tied at it. Finding a lower count clears earlier marks. Costs {2.0,
        // 1.7, 3.0, 1.2, 4.0, 5.0} give counts {2, 2, 3, 2, 4, 5}, minimum 2 and marks at 0, 1 and
        // 3. Callers pass Integer.MAX_VALUE so that some index is always marked.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Arrays.fill(encoders, (byte) 0);
        int i = 0;
        while (true) {
            if (i >= 6) {
                break;
            } else {
                counts[i] = (int) Math.ceil(costs[i]);
                int count = counts[i];
                if (min > count) {
                    Arrays.fill(encoders, (byte) 0);
                    min = count;
                }
                if (min == count) {
                    encoders[i] = (byte) (encoders[i] + 1);
                }
            }
            i++;
        }
        return min;
    }

    private static int sumBits(byte[] bits) {
        // Used on the marks from updateCosts, where the sum is the number of indices tied at the
        // minimum, and 1 means there is a sole winner.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int sum = 0;
        for (int i = 0; i < 6; i++) {
            sum += bits[i];
        }
        return sum;
    }

    public static void throwIllegalChar(char ch) {
        // Always throws. Character codes never exceed 0xFFFF, so the hex text has at most four
        // digits and the padding substring never gets a negative length. For example, code 0xE9
        // appears as "00e9".
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        String hexString = Integer.toHexString(ch);
        throw new IllegalArgumentException("" + ch + "" + ("0000".substring(0, 4 - hexString.length()) + hexString) + "");
    }

    public static boolean isDigit(char ch) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ch >= '0' && ch <= '9';
    }

    public static boolean isExtendedAscii(char ch) {
        // Codes 128 to 255, which every cost rule below charges more for.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ch >= 128 && ch <= 255;
    }

    private static boolean isX12Char(char ch) {
        // Decides the cost of index 1 in selectEncodation.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ch == ' ' || ((ch >= '0' && ch <= '9') || (ch >= 'A' && ch <= 'Z'));
    }

    private static boolean isEdifactChar(char ch) {
        // Space through '^' (codes 32 to 94), which decides the cost of index 4.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ch >= ' ' && ch <= '^';
    }

    private static boolean isTextChar(char ch) {
        // Lowercase letters, digits and space, which decide the cost of index 2.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ch == ' ' || ((ch >= '0' && ch <= '9') || (ch >= 'a' && ch <= 'z'));
    }

    private static boolean isC40Char(char ch) {
        // Decides the cost of index 3, and also ends the tie-break scan in selectEncodation.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ch == ' ' || ((ch >= '0' && ch <= '9') || ((ch >= 'A' && ch <= 'Z') || isShiftChar(ch)));
    }

    private static boolean isNoSwitch(char ch) {
        // Always false, so index 5 is charged exactly 1 per character.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return false;
    }

    private static boolean isShiftChar(char ch) {
        // These three characters count for index 3, and meeting one first in the tie-break scan
        // selects index 3.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ch == '*' || ch == '>' || ch == '\r';
    }

    // Looks ahead from pos and picks the cheapest encodation for the remaining text.
    public static int selectEncodation(CharSequence cs, int pos, int encoder) {
        // Returns an index from 0 to 5 into encode's encoder array. From encoder 0 on "1234",
        // costs[0] reaches 2.0 while every other cost rounds up to 4 or more, so the method
        // returns 0.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        float[] costs = new float[6];
        // Past the end there is nothing to score, so the current encoder is kept.
        if (pos >= cs.length()) {
            return encoder;
        }
        // The current encoder starts at zero cost and any other index starts one unit higher.
        // Index 5 also gets an extra quarter unit.
        if (encoder == 0) {
            costs[0] = 0.0f;
            costs[1] = 1.0f;
            costs[2] = 1.0f;
            costs[3] = 1.0f;
            costs[4] = 1.0f;
            costs[5] = 1.25f;
        } else {
            costs[0] = 1.0f;
            costs[1] = 2.0f;
            costs[2] = 2.0f;
            costs[3] = 2.0f;
            costs[4] = 2.0f;
            costs[5] = 2.25f;
            // Gives the current encoder the zero start. An encoder value outside 0 to 5 would
            // throw ArrayIndexOutOfBoundsException here.
            costs[encoder] = 0.0f;
        }
        int offset = 0;
        while (true) {
            int idx = pos + offset;
            // Reaching the end of the text leads to the final decision in the else branch.
            if (idx != cs.length()) {
                char ch = cs.charAt(idx);
                offset++;
                // A digit costs half a unit, so two digits share one. Any non-digit first rounds
                // the cost up, so "1A" costs 0.5, then 1, then 2.
                if (isDigit(ch)) {
                    costs[0] = costs[0] + 0.5f;
                } else if (isExtendedAscii(ch)) {
                    costs[0] = (float) Math.ceil(costs[0]);
                    costs[0] = costs[0] + 2.0f;
                } else {
                    costs[0] = (float) Math.ceil(costs[0]);
                    costs[0] = costs[0] + 1.0f;
                }
                // Indices 1 to 3 charge two thirds of a unit for each member of their character
                // set (three characters per two units). Non-members cost more, and extended
                // characters cost the most.
                if (isX12Char(ch)) {
                    costs[1] = costs[1] + 0.6666667f;
                } else if (isExtendedAscii(ch)) {
                    costs[1] = costs[1] + 2.6666667f;
                } else {
                    costs[1] = costs[1] + 1.3333334f;
                }
                if (isTextChar(ch)) {
                    costs[2] = costs[2] + 0.6666667f;
                } else if (isExtendedAscii(ch)) {
                    costs[2] = costs[2] + 2.6666667f;
                } else {
                    costs[2] = costs[2] + 1.3333334f;
                }
                if (isC40Char(ch)) {
                    costs[3] = costs[3] + 0.6666667f;
                } else if (isExtendedAscii(ch)) {
                    costs[3] = costs[3] + 4.3333335f;
                } else {
                    costs[3] = costs[3] + 3.3333333f;
                }
                // Index 4 charges three quarters of a unit (four characters per three units) for
                // codes 32 to 94.
                if (isEdifactChar(ch)) {
                    costs[4] = costs[4] + 0.75f;
                } else if (isExtendedAscii(ch)) {
                    costs[4] = costs[4] + 4.25f;
                } else {
                    costs[4] = costs[4] + 3.25f;
                }
                if (isNoSwitch(ch)) {
                    costs[5] = costs[5] + 4.0f;
                } else {
                    costs[5] = costs[5] + 1.0f;
                }
                // No decision is made before four characters have been scored. After that, each
                // further character re-tests the rules and the loop continues if none of them
                // returns.
                if (offset < 4) {
                    continue;
                } else {
                    int[] ceilCosts = new int[6];
                    byte[] masks = new byte[6];
                    updateCosts(costs, ceilCosts, Integer.MAX_VALUE, masks);
                    int totalBits = sumBits(masks);
                    // Index 0 wins only when it is strictly cheaper than every other index.
                    if (ceilCosts[0] < ceilCosts[5] && ceilCosts[0] < ceilCosts[1] && ceilCosts[0] < ceilCosts[2] && ceilCosts[0] < ceilCosts[3] && ceilCosts[0] < ceilCosts[4]) {
                        return 0;
                    }
                    // Index 5 is chosen when it is cheaper than index 0, or when none of indices 1
                    // to 4 shares the minimum.
                    if (ceilCosts[5] >= ceilCosts[0] && masks[1] + masks[2] + masks[3] + masks[4] != 0) {
                        // A sole minimum at index 4, 2 or 3 selects that index.
                        if (totalBits == 1 && masks[4] > 0) {
                            return 4;
                        }
                        if (totalBits == 1 && masks[2] > 0) {
                            return 2;
                        }
                        if (totalBits == 1 && masks[3] > 0) {
                            return 3;
                        }
                        // Index 1 needs a lead of more than one unit over indices 0, 5, 4 and 2.
                        // Even then it is chosen only if it does not lose to index 3.
                        if (ceilCosts[1] + 1 < ceilCosts[0] && ceilCosts[1] + 1 < ceilCosts[5] && ceilCosts[1] + 1 < ceilCosts[4] && ceilCosts[1] + 1 < ceilCosts[2]) {
                            if (ceilCosts[1] < ceilCosts[3]) {
                                return 1;
                            }
                            if (ceilCosts[1] == ceilCosts[3]) {
                                // Breaks a tie with index 3 by scanning ahead, starting one past
                                // pos + offset. A shift character selects 3, a character outside
                                // the index 3 set selects 1, and reaching the end selects 1.
                                int p = pos + offset + 1;
                                while (p < cs.length()) {
                                    char ch0 = cs.charAt(p);
                                    if (isShiftChar(ch0)) {
                                        return 3;
                                    }
                                    if (!isC40Char(ch0)) {
                                        return 1;
                                    }
                                    p++;
                                }
                                return 1;
                            }
                        }
                    } else {
                        return 5;
                    }
                }
            } else {
                // At the end of the text, index 0 wins even on a tie, then a sole minimum at 5, 4,
                // 2 or 3 wins, and otherwise the result is 1. For "AB" from encoder 0, index 0 and
                // the minimum are both 2, so the result is 0.
                byte[] numBits = new byte[6];
                int[] tcount = new int[6];
                int mins8 = updateCosts(costs, tcount, Integer.MAX_VALUE, numBits);
                int intCount = sumBits(numBits);
                if (tcount[0] == mins8) {
                    return 0;
                }
                if (intCount == 1 && numBits[5] > 0) {
                    return 5;
                }
                if (intCount == 1 && numBits[4] > 0) {
                    return 4;
                }
                if (intCount == 1 && numBits[2] > 0) {
                    return 2;
                }
                if (intCount == 1 && numBits[3] > 0) {
                    return 3;
                }
                return 1;
            }
        }
    }

    // Pseudo-randomized pad codeword for the given position.
    private static char randomizeChar(char value, int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The offset cycles through 0 to 252 with position, and a sum above 254 wraps by
        // subtracting 254. For position 5, 745 % 253 = 239, and 129 + 239 + 1 = 369 becomes 115.
        int pseudoRandom = (position * 149) % 253;
        int tempVariable = value + pseudoRandom + 1;
        if (tempVariable <= 254) {
            return (char) tempVariable;
        }
        return (char) (tempVariable - 254);
    }

    @O20OptimizationData
    public int scaleFactor(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long pairCost(char a, char b) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int version() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
