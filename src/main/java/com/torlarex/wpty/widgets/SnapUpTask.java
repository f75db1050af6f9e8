/*
 * Runnable that SnapScroller posts when the saved scroll position sits a positive remainder past
 * an item boundary. It smooth-scrolls back by that remainder and then calls
 * WastorWheelView.settleSnap.
 */
package com.torlarex.wpty.widgets;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SnapUpTask implements Runnable {
    public final int offset;
    public final SnapScroller exec;

    @O20OptimizationData
    public transient float tickFraction;
    @O20OptimizationData
    public transient int tickCount;

    @O20OptimizationData
    public void resetTick() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long scaleTick(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    public SnapUpTask(SnapScroller exec, int offset, int itemIndex) {
        this.exec = exec;
        // Example with itemHeight 100 and savedScrollY 250: offset is 50, so the scroll target is
        // 250 - 50 = 200, the top of item 2.
        this.offset = offset;
    }

    @Override
    public void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        //snap back by the offset
        exec.wheelView.smoothScrollTo(0, exec.wheelView.savedScrollY - offset);

        int centerOffset = exec.wheelView.centerOffset;
        // Called immediately after smoothScrollTo begins, while the scroll animation is still
        // running.
        WastorWheelView.settleSnap(exec.wheelView);
    }

}
