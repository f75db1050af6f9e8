/*
 * Runnable that fails a pending RPC held by a TaskHolder3 with an IOException whose message is
 * TIMEOUT.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RpcTimeoutTask implements Runnable {
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;
    public final TaskHolder3 callback;

    public RpcTimeoutTask(TaskHolder3 callback) { this.callback = callback; }

    @O20OptimizationData
    public long spareLongOfInts(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long spareLongValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    /**
     * The warning is logged only when trySetException returns true. Example: if the holder was
     * already completed and the call returns false, run ends without logging anything.
     */
    @Override
    public final void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (callback.trySetException(new IOException("TIMEOUT"))) {
            Log.w("Rpc", "No response");
        }
    }
}
