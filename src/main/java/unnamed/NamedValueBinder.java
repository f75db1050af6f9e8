/*
 * Flag definition whose convert step hands values back unchanged, so any object passes through as
 * the flag's value.
 */
package unnamed;

import javax.annotation.Nullable;

public final class NamedValueBinder extends BooleanFlag2 {

    /**
     * The flag argument is not forwarded: the superclass always receives true and null as its last
     * two arguments.
     */
    public NamedValueBinder(FlagBuilder flagBuilder, String name, String value, boolean flag) {
        super(flagBuilder, name, value, true, null);
    }

    @Override @Nullable
    public final Object convert(Object value) {
        miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
        return value;
    }

    @journey.finance.O20OptimizationData
    public transient char keyChar;

    @journey.finance.O20OptimizationData
    public int compareChars(char a, char b) {
        miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
        return 1;
    }


    @journey.finance.O20OptimizationData
    public transient long keyStamp;

    @journey.finance.O20OptimizationData
    public float getWeight() {
        miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
        return 1.0F;
    }
}
