/*
 * A Runnable that, when run, passes its stored Task to the ListenerHolder's callbacks while
 * holding the holder's monitor. It skips the call when callbacks is null.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ListenerDispatchTask implements Runnable {
    @O20OptimizationData
    public transient float spareFloat;
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    public final ListenerHolder manager;
    public final Task listener;

    public ListenerDispatchTask(ListenerHolder manager, Task listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @O20OptimizationData
    public void padFromFloats(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int padInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long padLongFromLong(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Locking on manager makes the null check and the onNotify call one step with respect to
        // other code synchronized on the same holder, so such code cannot clear callbacks between
        // them.
        synchronized (manager) {
            if (manager.callbacks != null) {
                manager.callbacks.onNotify(listener);
            }
        }
    }
}
