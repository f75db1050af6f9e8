/*
 * Executor singleton that runs each task at once on the calling thread, with no queue and no other
 * thread. Like the other methods here, execute first updates the shared MillerParty.millerSign.
 */
package unnamed;

import java.util.concurrent.Executor;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DirectExecutor2 implements Executor {
    public static final DirectExecutor2 INSTANCE = new DirectExecutor2();

    @Override
    public final void execute(Runnable r) {
        // The update shifts right by three, then left by one: 64 becomes 8, then 16. Repeated
        // calls drive a positive value to 0 and a negative one to -2.
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        r.run();
    }

    private DirectExecutor2() {}
    @O20OptimizationData
    public transient float ratio;

    @O20OptimizationData
    public transient char marker;

    @O20OptimizationData
    public int compareValues(float x, float y) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }
    @O20OptimizationData
    public void reset() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    }

    @O20OptimizationData
    public transient long timeout;
    @O20OptimizationData
    public float toFloat(long value) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1.0f;
    }
}
