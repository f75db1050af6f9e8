/*
 * Reports a remote boolean flag, whose default is false, through isRemoteEnabled. isDefault always
 * returns true. The static initializer uses a scoped, configured builder on a measurement
 * namespace. It keeps only the boolean flag; the long flag is registered alongside it but not
 * stored.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RemoteFlags implements RemoteFlagSupplier {
    public static final BooleanFlag2 remoteFlag;
    @O20OptimizationData
    public transient char paddingChar;
    @O20OptimizationData
    public transient long paddingLong;

    @Override
    public final boolean isRemoteEnabled() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The cast unboxes the flag value to the primitive return type.
        return (Boolean) remoteFlag.getValue();
    }

    @Override
    public final boolean isDefault() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return true;
    }

    static {
        FlagBuilder builder = new FlagBuilder(FlagNamespaceFactory.forPackage("com.google.android.gms.measurement")).scoped().configured();
        remoteFlag = builder.createBoolean("measurement.remove_app_background.client", false);
        builder.createLong("measurement.id.remove_app_background.client", 0L);
    }

    @O20OptimizationData
    public long fixedValueFor(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float fixedValueForPair(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
