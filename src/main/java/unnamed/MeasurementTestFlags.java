/*
 * Declares five test flags under the com.google.android.gms.measurement package namespace and
 * exposes their current values through the FlagProvider2 getters. All flags are created once in
 * the static initializer from one configured FlagBuilder. Each getter casts the flag's get()
 * result to the boxed type it was created with and unboxes it.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MeasurementTestFlags implements FlagProvider2 {
    public static final BooleanFlag2 booleanFlag;
    public static final BooleanFlag2 doubleFlag;
    public static final BooleanFlag2 intFlag;
    public static final BooleanFlag2 longFlag;
    public static final BooleanFlag2 stringFlag;

    @O20OptimizationData
    public transient char cachedChar;

    @O20OptimizationData
    public transient long cachedLong;

    static {
        // Every flag comes from this one builder, so all five share the same namespace.
        FlagBuilder flagBuilder = new FlagBuilder(FlagNamespaceFactory.forPackage("com.google.android.gms.measurement")).configured();
        // The defaults are false, -3.0, -2, -1 and "---", in declaration order.
        booleanFlag = flagBuilder.createBooleanFlag("measurement.test.boolean_flag", false);
        doubleFlag = flagBuilder.createDoubleFlag("measurement.test.double_flag", -3.0d);
        // intFlag is built with createLongFlag, so its value is a Long and getIntFlag returns a
        // long.
        intFlag = flagBuilder.createLongFlag("measurement.test.int_flag", -2L);
        longFlag = flagBuilder.createLongFlag("measurement.test.long_flag", -1L);
        stringFlag = flagBuilder.createStringFlag("measurement.test.string_flag", "---");
    }

    @O20OptimizationData
    public int markChar(char c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int markLongs(long j, long j2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public final double getDoubleFlag() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A value of another type would throw ClassCastException here, and a null from get() would
        // throw NullPointerException on unboxing.
        return ((Double) doubleFlag.get()).doubleValue();
    }

    @Override
    public final long getIntFlag() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ((Long) intFlag.get()).longValue();
    }

    @Override
    public final long getLongFlag() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ((Long) longFlag.get()).longValue();
    }

    @Override
    public final String getStringFlag() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // This getter only casts, so a null value is returned as is.
        return (String) stringFlag.get();
    }

    @Override
    public final boolean getBooleanFlag() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ((Boolean) booleanFlag.get()).booleanValue();
    }
}
