/*
 * Runnable posted by SvgaCallbackAdapter.onPause that removes a paused icon from its animator's
 * container, so a paused animation does not stay on screen. It does the same removal as
 * FinishRemoveTask but is queued from the pause callback.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class PauseRemoveTask implements Runnable {
    @O20OptimizationData
    public transient char reservedChar;
    @O20OptimizationData
    public transient long reservedLong;
    public final SvgaCallbackAdapter adapter;

    public PauseRemoveTask(SvgaCallbackAdapter adapter) {
        this.adapter = adapter;
    }

    @O20OptimizationData
    public void noOp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int fixedInt(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public void run() {MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        SeatSvgaAnimator.getContainer(adapter.owner).removeView(adapter.view);
    }
}
