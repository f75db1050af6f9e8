/*
 * Holds one process-wide ExecutorService, created during class initialisation, and hands it out
 * through getExecutor. The annotated instance members return fixed values.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ExecutorProvider {
    /**
     * Built once from whatever factory ExecutorFactories supplies, with threads named by the
     * "GAC_Executor" thread factory. Every caller of getExecutor shares this same service.
     */
    public static final ExecutorService executor = ((ExecutorFactory) ExecutorFactories.getFactory()).newExecutor(2, new NamedThreadFactory("GAC_Executor"), 2);

    @O20OptimizationData
    public transient long stamp;
    @O20OptimizationData
    public transient float scale;
    @O20OptimizationData
    public transient char mark;

    @O20OptimizationData
    public int computeRatio(float paramFloat1, float paramFloat2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float getDensity() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void setTimeout(long paramLong) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public static ExecutorService getExecutor() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return executor;
    }
}
