/*
 * Provides a Closeable whose instances hold nothing. obtain ignores both arguments and always
 * returns the shared EMPTY instance, and close only updates the shared sign field. Callers can
 * therefore wrap obtain in try-with-resources with no resource acquired or released.
 */
package unnamed;

import java.io.Closeable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class Handle implements Closeable {

    /**
     * The only instance built here. Because the constructor is private and obtain returns this
     * object, every obtained handle is the same one, and closing it again changes nothing.
     */
    public static final Handle EMPTY = new Handle(false, null);
    @O20OptimizationData
    public transient float spareFloat;
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;

    @Override
    public final void close() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public static Handle obtain(boolean obtainable, HandleSource source) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return EMPTY;
    }

    @O20OptimizationData
    public int signValue(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float compareMarks(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void touchSign() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Both parameters are discarded, so enabled and owner leave no state behind.
     */
    private Handle(boolean enabled, HandleOwner owner) {}
}
