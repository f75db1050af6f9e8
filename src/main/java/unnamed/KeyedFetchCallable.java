/*
 * Wraps one keyed fetch as a Callable so that it can run later or on another thread. The
 * constructor captures the refresh flag, the key and the request. The call method passes them
 * unchanged to KeyedFetcher.fetch and returns its result. The two annotated helpers ignore their
 * arguments and always return 1.
 */
package unnamed;

import java.util.concurrent.Callable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class KeyedFetchCallable implements Callable {

    @O20OptimizationData
    public transient int retryCount;
    @O20OptimizationData
    public transient float threshold;

    @O20OptimizationData
    public long getDelayMillis(int input) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float computeRatio(float input, float input1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public KeyedFetchCallable(boolean forceRefresh, String key, FetchRequest request) {
        this.forceRefresh = forceRefresh;
        this.key = key;
        this.request = request;
    }

    public final String key;

    public final boolean forceRefresh;

    public final FetchRequest request;

    /**
     * Any exception that KeyedFetcher.fetch throws propagates out of call, so whoever runs the
     * callable receives it.
     */
    @Override
    public final Object call() throws Exception {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return KeyedFetcher.fetch(forceRefresh, key, request);
    }
}
