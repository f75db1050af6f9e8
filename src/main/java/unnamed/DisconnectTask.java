/*
 * A Runnable that reports a disconnect to a ServiceClient by passing status code 2 and a fixed
 * message to reportStatus. This lets the report be scheduled anywhere a Runnable is accepted.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DisconnectTask implements Runnable {
    @O20OptimizationData
    public transient char charState;
    @O20OptimizationData
    public transient long longState;
    public final ServiceClient callback;

    public DisconnectTask(ServiceClient client) {
        this.callback = client;
    }

    @O20OptimizationData
    public void adjustSignChars(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int adjustedInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public final void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // reportStatus runs on whichever thread executes run, not on the thread that created the
        // task.
        this.callback.reportStatus(2, "Service disconnected");
    }
}
