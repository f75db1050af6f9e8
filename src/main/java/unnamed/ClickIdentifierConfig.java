/*
 * Exposes the boolean flag measurement.service.click_identifier_control, in the
 * com.google.android.gms.measurement namespace and defaulting to false, as an Availability check.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ClickIdentifierConfig implements Availability {
    public static final BooleanFlag2 clickIdentifierFlag = new Flag(FlagNamespaceFactory.forPackage("com.google.android.gms.measurement")).withDefaults().createBoolean("measurement.service.click_identifier_control", false);

    @O20OptimizationData
    public transient int counter;

    @O20OptimizationData
    public transient float ratio;

    @O20OptimizationData
    public int getCounter() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void setRatio(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final boolean isAvailable() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The flag's get result is cast to Boolean, so a value of any other type would throw
        // ClassCastException here.
        return ((Boolean) clickIdentifierFlag.get()).booleanValue();
    }
}
