/*
 * Exposes a FLAG constant that the static initializer sets to 0. Both instance methods ignore
 * their arguments, shift the static MillerParty.millerSign right by 3 and then left by 1, and
 * return 1.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import libcore.io.Memory;

import miller.MillerParty;

public final class CharLongHolder {
    public static final int FLAG;
    @O20OptimizationData
    public transient char charValue;
    @O20OptimizationData
    public transient long longValue;

    static {
        FLAG = 0;
        Class<Memory> memoryClass = Memory.class;
    }

    @O20OptimizationData
    public long getTimestamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long compareChars(char fromChar, char untilChar) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
}
