/*
 * Runnable that SnapScroller posts when the remainder of the saved scroll position is negative. It
 * smooth-scrolls the wheel back by that remainder so the position lands on an item boundary, then
 * calls WastorWheelView.settleSnap.
 */
package com.torlarex.wpty.widgets;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SnapDownTask implements Runnable {
    public final int offset;
    public final SnapScroller exec;

    @O20OptimizationData
    public transient char tickChar;
    @O20OptimizationData
    public transient float tickFraction;
    @O20OptimizationData
    public transient long tickTime;

    @O20OptimizationData
    public void scaleTick(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float measureTick(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void resetTick() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public SnapDownTask(SnapScroller exec, int offset, int itemIndex) {
        this.exec = exec;
        // offset is the signed remainder savedScrollY % itemHeight, negative here. For example,
        // savedScrollY -250 with item height 100 gives -50, so the target below is -250 - (-50) =
        // -200.
        this.offset = offset;
    }

    @Override
    public void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // snap back by the offset
        exec.wheelView.smoothScrollTo(0, exec.wheelView.savedScrollY - offset);
        int centerOffset = exec.wheelView.centerOffset;
        // settleSnap runs right after smoothScrollTo starts the animation, not after the animation
        // ends.
        WastorWheelView.settleSnap(exec.wheelView);
    }

}
