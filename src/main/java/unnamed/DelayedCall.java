/*
 * A Runnable that, when run later, calls DelayedEngine.fire with the engine, key and timestamp
 * captured at construction. The flag and stamp fields and both note methods take no part in
 * firing.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DelayedCall implements Runnable {
    @O20OptimizationData
    public transient char flag;
    @O20OptimizationData
    public transient long stamp;
    public final DelayedEngine owner;
    public final String key;
    /**
     * Fixed when the call is built, so fire gets the time of scheduling, not the time run happens.
     */
    public final long timestamp;

    public DelayedCall(DelayedEngine engine, String key, long timestamp) {
        this.owner = engine;
        this.key = key;
        this.timestamp = timestamp;
    }

    @O20OptimizationData
    public void noteFlag(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void noteStamp(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        DelayedEngine.fire(this.owner, this.key, this.timestamp);
    }
}
