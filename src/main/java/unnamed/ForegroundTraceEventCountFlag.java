/*
 * Describes one named setting with a Long value. It supplies two fixed key strings, for the name
 * and the tag, and a default of 300. A single lazily created object is handed out by getInstance.
 * Most methods first shift MillerParty.millerSign, and adjustCount and getUnitCount do nothing
 * else apart from getUnitCount returning 1.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ForegroundTraceEventCountFlag extends AbstractNamedItem<Long> {
    public static ForegroundTraceEventCountFlag INSTANCE;
    @O20OptimizationData
    public transient int cachedCount;
    @O20OptimizationData
    public transient float cachedWeight;

    private ForegroundTraceEventCountFlag() {
    }

    /**
     * Synchronized so that concurrent first calls create only one object, and later calls return
     * the cached one. INSTANCE is public and not final, so code that assigns it changes what this
     * returns.
     */
    public static synchronized ForegroundTraceEventCountFlag getInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (INSTANCE == null) {
            INSTANCE = new ForegroundTraceEventCountFlag();
        }
        return INSTANCE;
    }

    @O20OptimizationData
    public void adjustCount(int delta, int max) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int getUnitCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public String getName() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return "com.google.firebase.perf.TraceEventCountForeground";
    }

    @Override
    public String getTag() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return "fpr_rl_trace_event_count_fg";
    }

    /**
     * Returns a Long to match the type argument of AbstractNamedItem.
     */
    public Long getDefaultValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 300L;
    }
}
