/*
 * Forwards progress steps to the PendingFuture supplied at construction: advance passes each delta
 * straight to counter.update without checking or clamping it. The ratio and scale queries return
 * 1.0f and 1 for any state or input.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ProgressController extends BaseController {
    @O20OptimizationData
    public transient char cachedChar;
    @O20OptimizationData
    public transient long cachedLong;
    public final PendingFuture counter;

    public ProgressController(PendingFuture counter) {
        this.counter = counter;
    }

    public final void advance(int delta) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        counter.update(delta);
    }

    @O20OptimizationData public float getRatio() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData public int scaleOf(final long input) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
