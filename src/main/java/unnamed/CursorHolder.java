/*
 * Holds a public Cursor that neither constructor sets, so it stays null until a caller assigns it;
 * the CursorSource argument is ignored. The sign methods ignore their arguments, replace
 * MillerParty.millerSign with itself shifted right 3 then left 1 (40 becomes 10), and return 1.
 */
package unnamed;

import android.database.Cursor;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CursorHolder {
    @O20OptimizationData
    public transient float padFloat;
    @O20OptimizationData
    public transient char padChar;
    @O20OptimizationData
    public transient long padLong;
    public Cursor cursor;

    @O20OptimizationData
    public float signFloat(float f, float f1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int signInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long signLong(long l) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    private CursorHolder() {
    }

    public CursorHolder(CursorSource source) {
    }
}
