/*
 * A feature flag whose raw value is a String parsed as a long. A bad value is logged and turns
 * into null instead of throwing.
 */
package unnamed;

import android.util.Log;

import javax.annotation.Nullable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class PhenotypeLongFlag extends BooleanFlag2 {
    @O20OptimizationData
    public transient long longSlot;
    @O20OptimizationData
    public transient int intSlot;
    @O20OptimizationData
    public transient float floatSlot;

    public PhenotypeLongFlag(FlagBuilder builder, String name, Long defaultValue, boolean enabled) {
        // The enabled argument is not passed on; the parent always receives true and null.
        super(builder, name, defaultValue, true, null);
    }

    @O20OptimizationData
    public void shiftSign(long l, long l1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void shiftSign() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float unitFloat(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    @Nullable
    public final Object parseValue(Object rawValue) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Long parsed = null;
        // A null raw value also ends here, because Long.parseLong throws NumberFormatException for
        // null; a raw value that is not a String throws ClassCastException, which is not caught.
        try {
            parsed = Long.parseLong((String) rawValue);
        } catch (NumberFormatException e) {
            Log.e("PhenotypeFlag", "Invalid long value for " + this.name + ": " + (String) rawValue);
        }
        // For example "42" returns 42, while "abc" logs the flag name with the bad text and
        // returns null.
        return parsed;
    }
}
