/*
 * Receives connection events and records them in a ClientManager, taking the manager's lock around
 * each update so these three handlers do not interleave their writes. A connect stores the hint
 * and the ConnectionResult.h value, and a failure stores the given result; both then ask the
 * manager to recompute its state. A suspension either notifies the manager's callbacks or hands
 * off to the manager's own suspension handling, depending on the pending flag and the last
 * recorded result.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * 连接监听器，监听与服务的连接状态：
 * 连接状态变化与连接错误回调
 */
public final class ClientCallbacks implements ConnectionListener {
    @O20OptimizationData
    public transient float ratio;
    @O20OptimizationData
    public transient char marker;
    @O20OptimizationData
    public transient long stamp;

    //持有ClientManager的引用
    public final ClientManager manager;

    public ClientCallbacks(ClientManager client, ClientConfig config) {
        manager = client;
    }

    @O20OptimizationData
    public float scale(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void mark(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long readStamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The lock is taken before the try, so the finally only unlocks a lock this thread
        // actually holds.
        ClientManager.getLock(manager).lock();
        try {
            ClientManager.setConnectionHint(manager, connectionHint);
            // Overwrites whatever result was stored before, then the state is recomputed from it.
            ClientManager.setConnectionResult(manager, ConnectionResult.h);
            ClientManager.updateConnectionState(manager);
        } finally {
            ClientManager.getLock(manager).unlock();
        }
    }

    @Override
    public final void onConnectionSuspended(int cause, boolean flag) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ClientManager.getLock(manager).lock();
        try {
            // The callback path runs only when no suspend is pending, a last result exists and its
            // b0() check passes; the null test comes first so b0() is never called on null.
            if (!ClientManager.hasPendingSuspend(manager) && ClientManager.getLastResult(manager) != null && ClientManager.getLastResult(manager).b0()) {
                ClientManager.setSuspendFlag(manager, true);
                ClientManager.getCallbacks(manager).b(cause);
                // Returning here still runs the finally, so the lock is released on both branches.
                return;
            }
            // Otherwise the flag is cleared before handleSuspension receives the cause and flag.
            ClientManager.setSuspendFlag(manager, false);
            ClientManager.handleSuspension(manager, cause, flag);
        } finally {
            ClientManager.getLock(manager).unlock();
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ClientManager.getLock(manager).lock();
        try {
            ClientManager.setConnectionResult(manager, result);
            ClientManager.updateConnectionState(manager);
        } finally {
            ClientManager.getLock(manager).unlock();
        }
    }
}
