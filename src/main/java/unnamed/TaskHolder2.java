/*
 * Pairs a required TaskHost with mutable payload, priority and timestamp fields that start as null
 * and zero until callers assign them.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class TaskHolder2 {
    @O20OptimizationData
    public transient char cachedChar;
    @O20OptimizationData
    public transient long cachedLong;
    public final TaskHost host;
    public Object payload;
    public int priority;
    public long timestamp;

    public TaskHolder2(TaskHost taskHost) {
        // A null host is rejected with NullPointerException, so host is non-null in every
        // constructed holder and can be read without a check.
        if (taskHost != null) {
            this.host = taskHost;
            return;
        }
        throw new NullPointerException();
    }

    @O20OptimizationData
    public float getWeight() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public void setDeadline(long deadline) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
