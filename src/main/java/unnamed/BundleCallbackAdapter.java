/*
 * Forwards connection callbacks to a ResultCallback6 delegate: a connection hands its Bundle to
 * onBundleReady, and a suspension passes the cause code to onPageSelected. Each method first
 * shifts the static MillerParty.millerSign; getScale and computeSteps then return fixed values
 * whatever their input.
 */
package unnamed;

import android.os.Bundle;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BundleCallbackAdapter implements GmsClient.ConnectionCallbacks {
    public final ResultCallback6 delegate;
    @O20OptimizationData
    public transient int counter;
    @O20OptimizationData
    public transient float scale;

    /**
     * The delegate is not checked here; a null one throws NullPointerException at the first
     * callback.
     */
    public BundleCallbackAdapter(ResultCallback6 delegate) {
        this.delegate = delegate;
    }

    @O20OptimizationData
    public float getScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int computeSteps(float a) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        delegate.onBundleReady(bundle);
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        delegate.onPageSelected(cause);
    }
}
