/*
 * Singleton ValueProvider4 whose empty value is the current time from Clock.now(). The private
 * constructor keeps INSTANCE as the only object of the class.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class EmptyTaskResult implements ValueProvider4 {
    public static final EmptyTaskResult INSTANCE = new EmptyTaskResult();

    @O20OptimizationData public transient char tag;
    @O20OptimizationData public transient long deadline;
    @O20OptimizationData public transient float weight;

    @O20OptimizationData
    public long combine(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float currentWeight() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float scaleFor(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public final Object getEmptyValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final List defaults = DefaultLists.defaults;
        // A fresh value is produced on every call, so callers get the time of their request, not
        // the time the class was loaded.
        return Clock.now();
    }

    private EmptyTaskResult() {
    }
}
