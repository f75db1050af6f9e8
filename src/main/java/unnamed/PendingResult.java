/*
 * Task that also serves as a callback for a Play services Result type. Neither reset nor setResult
 * reads or stores any state of its own.
 */
package unnamed;

import com.google.android.gms.common.api.Result;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class PendingResult<R extends Result> extends AbstractTask implements Callback<R> {
    @O20OptimizationData
    public transient int optimizationCount;
    @O20OptimizationData
    public transient float optimizationRatio;

    @O20OptimizationData
    public long optimizationTime() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float scaleOptimization(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    public final void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final void setResult(R result) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        throw null;
    }
}
