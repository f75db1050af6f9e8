/*
 * Connection-failure callback that passes a failed connection on to an AutoManageHelper, tagged
 * with the index of the client it was created for. onConnectionFailed logs a debug line first and
 * then hands the ConnectionResult and that index to helper.beginFailureResolution. The client and
 * listener given to the constructor are kept in public final fields.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class AutoManageFailureListener implements ApiClient.FailureListener {
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;
    /**
     * Identifies this client to the helper and is passed back unchanged on every failure.
     */
    public final int clientIndex;
    public final AutoManageHelper helper;
    public final ApiClient client;
    public final ApiClient.FailureListener listener;

    /**
     * Stores all four values as given with no null checks, so a null helper shows up only when a
     * failure is reported.
     */
    public AutoManageFailureListener(AutoManageHelper helper, int clientIndex, ApiClient client, ApiClient.FailureListener listener) {
        this.helper = helper;
        this.clientIndex = clientIndex;
        this.listener = listener;
        this.client = client;
    }

    @O20OptimizationData
    public void touchLongs(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long longConstant() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns 1L whatever the state.
        return 1L;
    }

    @O20OptimizationData
    public float floatFor(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        StringBuilder message = new StringBuilder("beginFailureResolution for ");
        // String.valueOf turns a null result into the text null instead of throwing, so the log
        // message is always built.
        String text = String.valueOf(result);
        Log.d("AutoManageHelper", message.append(text).toString());
        int index = this.clientIndex;
        // Logging comes before this call, so the debug line appears even if beginFailureResolution
        // throws.
        this.helper.beginFailureResolution(result, index);
    }
}
