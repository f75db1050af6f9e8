/*
 * Static wrappers around android.os.Trace, each of which first updates the shared millerSign.
 * Trace sections nest: endTrace closes the most recent beginTrace, and the pair must run on the
 * same thread. The instance methods level and weight always return 1.
 */
package unnamed;

import android.os.Trace;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class TraceUtil {
    @O20OptimizationData
    public transient char symbol;
    @O20OptimizationData
    public transient long value;

    public static void endTrace() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Trace.endSection();
    }

    public static void beginTrace(String sectionName) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Trace.beginSection(sectionName);
    }

    @O20OptimizationData
    public int level() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float weight(long amount) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
