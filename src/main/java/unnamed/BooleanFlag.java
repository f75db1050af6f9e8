/*
 * Turns a flag's text value into a Boolean. parseValue tests the text against
 * SyncFlagHolder.TRUE_PATTERN first and then FALSE_PATTERN. When neither pattern matches, it logs
 * the flag key with the text and returns null. The constructor forwards builder, key and default
 * to BooleanFlag2, passing true and null as the last two arguments.
 */
package unnamed;

import android.util.Log;

import javax.annotation.Nullable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BooleanFlag extends BooleanFlag2 {

    @O20OptimizationData
    public transient int optInt;
    @O20OptimizationData
    public transient float optFloat;

    public BooleanFlag(FlagBuilder builder, String key, Boolean defValue, boolean unusedFlag) {
        super(builder, key, defValue, true, null);
    }

    @O20OptimizationData
    public long signWeight() {
        // The shift goes right by 3 and then left by 1, so 40 gives 5 and then 10. Repeated calls
        // drive a positive value to 0, and -1 becomes -2. The same shift of the shared
        // MillerParty.millerSign opens every method in this class, and this method always returns
        // 1L.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    /**
     * The float argument is not read, and the result is always 1L.
     */
    @O20OptimizationData
    public long signWeightFor(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    @Nullable
    public final Object parseValue(Object v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The cast requires v to be a CharSequence, and any other type throws ClassCastException
        // here. matches() needs the whole text to fit a pattern, not just a prefix. TRUE_PATTERN
        // wins when both patterns would match.
        if (SyncFlagHolder.TRUE_PATTERN.matcher((CharSequence) v).matches()) {
            return Boolean.TRUE;
        } else if (SyncFlagHolder.FALSE_PATTERN.matcher((CharSequence) v).matches()) {
            return Boolean.FALSE;
        } else {
            // The tag and message name the flag by super.key. Text "maybe" for key k logs "Invalid
            // boolean value for k: maybe", and the null return tells the caller that no value was
            // parsed.
            String name = "PhenotypeFlag";
            StringBuilder sb2 = new StringBuilder();
            sb2.append("Invalid boolean value for ");
            sb2.append(super.key);
            sb2.append(": ");
            sb2.append((String) v);
            Log.e(name, sb2.toString());
            return null;
        }
    }

}
