/*
 * Routes connection callbacks to the ApiClient it was built for. On failure it takes the client's
 * lock and then either retries or reports the result. On connect it starts the client's remote
 * client with a StartCallback for the same ApiClient. onConnectionSuspended only shifts the shared
 * MillerParty.millerSign. The constructor keeps just the ApiClient.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class GoogleConnectionListener implements ClientConnection.Callbacks, ClientConnection.FailureListener
{
    @O20OptimizationData
    public transient char optChar;
    @O20OptimizationData
    public transient long optLong;

    public GoogleConnectionListener(ApiClient apiClient, TimedMetrics metrics) {
        this.owner = apiClient;
    }

    @O20OptimizationData
    public float signScale(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int signLevel() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /**
     * 链接失败处理
     *
     * @param result 连接结果
     */
    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ApiClient client = this.owner;
        // The client's lock is held around the retry-or-report choice, and the finally block
        // releases it even if one of those calls throws.
        ApiClient.getLock(client).lock();
        try {
            // When isRecoverable accepts the result, prepareRetry runs before retryConnect while
            // the lock is still held. Any other result goes to reportFailure.
            if (ApiClient.isRecoverable(client, result))
            {
                ApiClient.prepareRetry(client);
                ApiClient.retryConnect(client);
            }
            else
                {
                ApiClient.reportFailure(client, result);
            }
        } finally {
            ApiClient.getLock(client).unlock();
        }
    }

    /**
     * This is set once in the constructor, and every callback acts on this client.
     */
    public final ApiClient owner;

    @Override
    public final void onConnected(Bundle bundle)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ApiClient client = this.owner;
        // The remote client is started only after the settings lookup has passed Checks.notNull.
        ConnectionSettings settings = Checks.notNull(ApiClient.getSettings(client));
        Checks.notNull(ApiClient.getRemoteClient(client)).start(new StartCallback(client));
    }

    /**
     * 当断开时触发
     *
     * @param cause 断开原因
     */
    @Override
    public final void onConnectionSuspended(int cause)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
