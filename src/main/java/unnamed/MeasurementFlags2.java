/*
 * Reports measurement feature state from two boolean flags registered once, in the static
 * initializer, under a fixed namespace. isEnabled always returns true. isClientEnabled and
 * isServiceEnabled unbox the current value of their flag, and both flags are declared with true as
 * the value passed to booleanFlag.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MeasurementFlags2 implements CachedState {
    public static final BooleanFlag2 clientFlag;
    public static final BooleanFlag2 serviceFlag;
    @O20OptimizationData
    public transient long cachedStamp;
    @O20OptimizationData
    public transient int cachedCode;
    @O20OptimizationData
    public transient float cachedWeight;

    public MeasurementFlags2() {
    }

    @O20OptimizationData
    public long stamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float weight(int code) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long combine(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final boolean isEnabled() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return true;
    }

    @Override
    public final boolean isClientEnabled() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The cast unboxes to a primitive boolean, so a null from the flag would throw
        // NullPointerException.
        return (Boolean)clientFlag.get();
    }

    @Override
    public final boolean isServiceEnabled() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (Boolean)serviceFlag.get();
    }

    static {
        // This runs once when the class is initialized, so both flags exist before any instance
        // method can read them.
        FlagBuilder builder = (new FlagBuilder(FlagNamespaceFactory.fromName("com.google.android.gms.measurement"))).applyDefaults().seal();
        clientFlag = builder.booleanFlag("measurement.sfmc.client", true);
        serviceFlag = builder.booleanFlag("measurement.sfmc.service", true);
    }
}
