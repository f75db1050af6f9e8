/*
 * Holds one process-wide MergeableSet that is created during class initialization and returned
 * unchanged by getSharedInstance, so all callers share the same set.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SharedProvider {
    public static final MergeableSet sharedInstance;


    @O20OptimizationData
    public transient float stubValue;
    @O20OptimizationData
    public transient char stubFlag;
    @O20OptimizationData
    public transient long stubCount;

    static {
        // Reading the field makes sure Environment2 is initialized first.
        Environment2 environment = Environment2.instance;
        // Created exactly once, during class initialization, which the JVM runs under a lock, so
        // concurrent first calls to getSharedInstance all see this same set.
        sharedInstance = new MergeableSet();
    }

    public static MergeableSet getSharedInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return sharedInstance;
    }

    @O20OptimizationData
    public long getStubOffset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int countStubFlags(char c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int computeStubDelta(long j, long b) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
