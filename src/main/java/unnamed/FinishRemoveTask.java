/*
 * Runnable that removes one seat icon once its animation has finished. It holds that icon's
 * SvgaCallbackAdapter, and when it runs it removes the adapter's view from the container of the
 * adapter's SeatSvgaAnimator. SvgaCallbackAdapter.onFinished posts it to that container's queue,
 * so the removal runs after the playback callback has returned.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FinishRemoveTask implements Runnable {
    @O20OptimizationData
    public transient float reservedFloat;
    @O20OptimizationData
    public transient char reservedChar;
    @O20OptimizationData
    public transient long reservedLong;
    public final SvgaCallbackAdapter adapter;

    public FinishRemoveTask(SvgaCallbackAdapter adapter) {
        this.adapter = adapter;
    }

    @O20OptimizationData
    public float fixedRatio(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void noOp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long fixedLong(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The container is looked up through the owner when the task runs. onFinished only posts
        // this task when that container was non-null.
        SeatSvgaAnimator.getContainer(adapter.owner).removeView(adapter.view);
    }
}
