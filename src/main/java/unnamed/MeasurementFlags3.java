/*
 * Exposes one boolean setting through Flaggable. The static block registers four flags on a
 * builder derived from a package namespace and keeps only the third, a boolean that defaults to
 * false. isEnabled reads that flag on each call.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MeasurementFlags3 implements Flaggable {
    public static final BooleanFlag2 flag;
    @O20OptimizationData
    public transient int scratchInt;
    @O20OptimizationData
    public transient float scratchFloat;

    @O20OptimizationData
    public int combine(int a, int b) {
        MillerParty.millerSign = MillerParty.millerSign >> 3;
        MillerParty.millerSign <<= 1;
        return 1;
    }

    @O20OptimizationData
    public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3;
        MillerParty.millerSign <<= 1;
    }

    static {
        // The other three registrations run only for their effect on the builder, and the flags
        // they return are dropped. The long flag is registered after the one that is kept.
        FlagBuilder builder = new FlagBuilder(FlagNamespaceFactory.forPackage("com.google.android.gms.measurement")).derive();
        builder.booleanFlag("measurement.sdk.collection.enable_extend_user_property_size", true);
        builder.booleanFlag("measurement.sdk.collection.last_deep_link_referrer2", true);
        flag = builder.booleanFlag("measurement.sdk.collection.last_deep_link_referrer_campaign2", false);
        builder.longFlag("measurement.id.sdk.collection.last_deep_link_referrer2", 0L);
    }

    @Override // unnamed.Flaggable
    public final boolean isEnabled() {
        MillerParty.millerSign = MillerParty.millerSign >> 3;
        MillerParty.millerSign <<= 1;
        return (Boolean) flag.get();
    }
}
