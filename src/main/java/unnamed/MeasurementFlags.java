/*
 * Exposes one Play services measurement feature flag through DeeplinkFlagSource. The flag object
 * is built once, when the class loads, under the measurement package namespace, with the boolean
 * argument true. isDeeplinkFromBowEnabled reads the flag's current value on every call.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MeasurementFlags implements DeeplinkFlagSource {
    public static final BooleanFlag2 deeplinkFlag = new FlagBuilder(FlagNamespaceFactory.fromPackage("com.google.android.gms.measurement")).prepare()
            .createFlag("measurement.sdk.collection.retrieve_deeplink_from_bow_2", true);
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    @O20OptimizationData
    public long longConstant() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long longConstantForInt(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float floatConstantForFloats(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public final boolean isDeeplinkFromBowEnabled() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // getValue yields an Object, so it is cast to Boolean and unboxed; a null value would
        // throw NullPointerException here.
        return ((Boolean) deeplinkFlag.getValue()).booleanValue();
    }
}
