/*
 * Delivers the result of a Play services Task to the manager's callback. The callback check and
 * the callback call both run while holding the lock object that ChannelManager provides for the
 * manager. When no callback is set, nothing is delivered.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ResultDispatchTask implements Runnable {
    // Placeholder members marked with @O20OptimizationData
    @O20OptimizationData
    public transient long padLong;
    @O20OptimizationData
    public transient int padInt;
    @O20OptimizationData
    public transient float padFloat;
    public final ChannelManager manager;
    public final Task dataSource;

    public ResultDispatchTask(ChannelManager manager, Task dataSource) {
        this.manager = manager;
        this.dataSource = dataSource;
    }

    @O20OptimizationData
    public float padFloatValue(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void padPair(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void padNoop() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Holding the lock across the null check and the call keeps them together as one step for
        // anyone else using the same lock.
        synchronized (ChannelManager.getLock(this.manager)) {
            ChannelManager manager = this.manager;
            // getCallback is read twice, and both reads happen under the lock.
            if (ChannelManager.getCallback(manager) != null) {
                // Task.getResult throws if the task has not completed successfully, so this should
                // run only after a successful completion.
                ChannelManager.getCallback(manager).onResult(Preconditions.o(dataSource.getResult()));
            }
        }
    }
}
