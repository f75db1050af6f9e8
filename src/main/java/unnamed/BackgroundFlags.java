/*
 * Exposes one boolean flag from a measurement namespace as the answer to isEnabled. The static
 * initializer registers three flags in a fixed order through one configured builder but keeps only
 * the last, a boolean with default false. isEnabled reads that stored flag's value on each call.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BackgroundFlags implements FlagSupplier {
    public static final BooleanFlag2 backgroundFlag;
    @O20OptimizationData
    public transient long paddingLong;
    @O20OptimizationData
    public transient int paddingInt;
    @O20OptimizationData
    public transient float paddingFloat;

    @Override
    public final boolean isEnabled() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The cast assumes getValue returns a Boolean, which matches the flag having been created
        // by createBoolean.
        return ((Boolean) backgroundFlag.getValue()).booleanValue();
    }

    static {
        // The long flag and the backgrounded-tracking flag are registered on the same builder, but
        // neither is kept in a field here.
        FlagBuilder builder = new FlagBuilder(FlagNamespaceFactory.forPackage("com.google.android.gms.measurement")).configured();
        builder.createLong("measurement.id.lifecycle.app_in_background_parameter", 0L);
        builder.createBoolean("measurement.lifecycle.app_backgrounded_tracking", true);
        backgroundFlag = builder.createBoolean("measurement.lifecycle.app_in_background_parameter", false);
    }

    @O20OptimizationData
    public float fixedValueForPair(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long fixedValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void ignore(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
