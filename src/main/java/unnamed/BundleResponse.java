/*
 * Adapts a Bundle response for BaseTask: onResponse pulls the nested "data" Bundle out of the
 * result and hands it to finish, while the other methods return fixed values.
 */
package unnamed;

import android.os.Bundle;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BundleResponse extends BaseTask<Bundle>
{
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    public BundleResponse(int i, int ii, Bundle bundle)
    {
        // Forwards i and bundle to BaseTask with a fixed 1 as the middle argument.
        super(i, 1, bundle);
    }

    @O20OptimizationData
    public float defaultFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long longFor(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float floatFor(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public final void onResponse(Bundle result) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // result must be non-null; getBundle yields null when "data" is missing or not a Bundle,
        // and the next line replaces that with Bundle.EMPTY so finish never receives null.
        Bundle data = result.getBundle("data");
        finish(data != null ? data : Bundle.EMPTY);
    }

    @Override
    public final boolean isOneWay() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return false;
    }
}
