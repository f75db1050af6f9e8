/*
 * Receives the result of binding to a Google Play services connection and reports it to an
 * ApiClient held only weakly, so a collected client is skipped. The report must arrive on the
 * client's handler thread. Under the client's lock, and only while the client is in step 0, a
 * failed result is recorded with this handler's config and autoManage flag. Connecting then
 * finishes once the client reports that it is complete.
 */
package unnamed;

import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.lang.ref.WeakReference;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ConnectionCallbackHandler implements GmsClient.ConnectionProgressReportCallbacks {
    @O20OptimizationData
    public transient long size;
    @O20OptimizationData
    public transient char flag;
    public final WeakReference paramReference;
    public final ServiceConfig pictureView;
    public final boolean autoManage;

    public ConnectionCallbackHandler(ApiClient apiClient, ServiceConfig config, boolean paramBoolean) {
        // Weak so this callback does not keep the client alive; get() returns null after the
        // client is collected.
        this.paramReference = new WeakReference<>(apiClient);
        this.pictureView = config;
        this.autoManage = paramBoolean;
    }

    public static boolean isAutoManaged(ConnectionCallbackHandler handler) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return handler.autoManage;
    }

    @O20OptimizationData
    public float getPriority(char paramChar1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float distance(long paramLong1, long paramLong2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public final void onReportServiceBinding(ConnectionResult paramConnectionResult) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ApiClient localApiClient = (ApiClient) this.paramReference.get();
        if (localApiClient == null) {
            return;
        }

        // The check passes only when the current thread's looper is the looper of the client's
        // connection state.
        Preconditions.checkState(Looper.myLooper() != ApiClient.getConnectionState(localApiClient).client.getLooper() ? false : true, "onReportServiceBinding must be called on the GoogleApiClient handler thread");

        ApiClient.getLock(localApiClient).lock();
        try {
            if (ApiClient.isInStep(localApiClient, 0)) {
                if (!paramConnectionResult.b0())
                    ApiClient.handleConnectionFailure(localApiClient, paramConnectionResult, this.pictureView, this.autoManage);
                // Checked whether or not a failure was just recorded, so finishing can follow
                // either outcome.
                if (ApiClient.isConnectionComplete(localApiClient))
                    ApiClient.finishConnecting(localApiClient);
            }
        } finally {
            ApiClient.getLock(localApiClient).unlock();
        }
    }
}
