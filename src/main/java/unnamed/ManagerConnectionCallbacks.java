/*
 * Handles API calls and connection events on behalf of a ConnectionManager. execute tracks each
 * call and runs it on the client registered for the call's key. It fails the call with a Status
 * instead when that client is disconnected and the manager holds a connection result for the key.
 * enqueue just executes. tryFlush and beginConnect share the connecting flag: tryFlush transitions
 * the manager at once when nothing is pending, otherwise it sets the flag and resets the pending
 * results. beginConnect later clears the flag and posts a RetryTask.
 */
package unnamed;

import android.os.Bundle;
import android.os.DeadObjectException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import java.util.HashSet;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ManagerConnectionCallbacks implements ApiCallbacks {

    @O20OptimizationData public transient int attemptCount;
    @O20OptimizationData public transient float progress;

    /**
     * The manager whose state, clients, callbacks and task queue the methods below read or post
     * to.
     */
    public final ConnectionManager stateManager;
    /**
     * Set by tryFlush when pending results had to be reset. While it is true, tryFlush returns
     * false without touching the manager; beginConnect clears it and schedules the retry.
     */
    public boolean connecting = false;

    public ManagerConnectionCallbacks(ConnectionManager stateManager) {
        this.stateManager = stateManager;
    }

    public static ConnectionManager stateManagerOf(ManagerConnectionCallbacks callbacks) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return callbacks.stateManager;
    }

    @Override
    public final void beginConnect() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (this.connecting) {
            this.connecting = false;
            RetryTask retryConnectionTask = new RetryTask(this, this);
            stateManager.postTask(retryConnectionTask);
        }
    }

    @Override
    public final void onConnectedBundle(Bundle bundle) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final void onDisconnected() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result, ApiCore api, boolean isStateful) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int getSlot() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void setScale(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final com.google.android.gms.common.api.internal.a enqueue(com.google.android.gms.common.api.internal.a apiCall) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The call goes straight to execute instead of being queued, and the same object is
        // returned.
        execute(apiCall);
        return apiCall;
    }

    @Override
    public final boolean tryFlush() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (!this.connecting) {
            ConnectionManager manager = this.stateManager;
            HashSet pendingResults = manager.managerState.pendingResults;
            // With nothing pending, the manager transitions with null at once and true reports the
            // flush as done; otherwise false is returned and no transition happens here.
            if (pendingResults == null || pendingResults.isEmpty()) {
                manager.transitionTo(null);
                return true;
            }
            this.connecting = true;
            // The unchecked cast assumes every element of pendingResults is a ResettableResult.
            for (ResettableResult pendingResult : (HashSet<ResettableResult>) pendingResults) {
                pendingResult.reset();
            }
        }
        return false;
    }

    @Override
    public final com.google.android.gms.common.api.internal.a execute(com.google.android.gms.common.api.internal.a apiCall) {
        ConnectionManager manager = this.stateManager;
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            // Tracking comes first, so the call is recorded even if the client lookup below fails
            // or the client throws.
            manager.managerState.resultTracker.track(apiCall);
            ManagerState managerState = manager.managerState;
            ApiCore.ClientKey clientKey = apiCall.s();
            ApiCore.Client client = (ApiCore.Client) managerState.clients.get(clientKey);
            // A key with no registered client fails this check instead of being reported through
            // the call's status.
            Preconditions.checkNotNull(client, "Appropriate Api was not requested.");
            // A disconnected client is still used when the manager has no connection result for
            // the key; only a disconnected client combined with a recorded result fails the call.
            if (!client.isConnected() && manager.connectionResults.containsKey(apiCall.s())) {
                apiCall.w(new Status(17));
            } else {
                apiCall.u(client);
            }
        } catch (DeadObjectException e) {
            // A DeadObjectException means the remote process has died. The call is not retried
            // here; a ConnectionLostTask is posted to the manager and the call is still returned.
            manager.postTask(new ConnectionLostTask(this, this));
        }
        return apiCall;
    }

    @Override
    public final void onConnectionSuspended(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        ConnectionManager manager = this.stateManager;
        // The manager transitions before the outside callback hears of the suspension, and the
        // callback is told whether a flush was still waiting.
        manager.transitionTo(null);
        manager.callbacks.onConnectionSuspended(i, this.connecting);
    }
}
