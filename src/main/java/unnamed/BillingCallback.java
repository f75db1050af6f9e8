/*
 * Adapts a generic result callback to ProxyBillingActivityV2: onResult casts whatever object it
 * receives to ActivityResult and hands it to the activity's onDialogResult. The activity is fixed
 * at construction in a final field.
 */
package unnamed;

import androidx.activity.result.ActivityResult;

import com.android.billingclient.api.ProxyBillingActivityV2;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

// Passes an activity result on to the proxy billing activity.
public final class BillingCallback implements ResultConsumer {
    @O20OptimizationData
    public transient float spareFloat;
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    public final ProxyBillingActivityV2 activity;

    public BillingCallback(ProxyBillingActivityV2 activity) {
        this.activity = activity;
    }

    @O20OptimizationData
    public int fixedInt(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float fixedFloat(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long fixedLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final void onResult(Object obj) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // An object of any other type throws ClassCastException here before the activity sees it,
        // while null passes the cast and reaches onDialogResult.
        activity.onDialogResult((ActivityResult) obj);
    }
}
