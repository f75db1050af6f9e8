/*
 * Polls the wheel's scroll position after a touch ends and snaps it to an item boundary.
 * WastorWheelView.scheduleSnap records savedScrollY and posts this runnable. Each run compares the
 * live scroll position with that record and re-posts itself every snapDelay ms while the view
 * still moves. Once two readings match, it either settles directly or posts a SnapUpTask or
 * SnapDownTask to remove the remainder.
 */
package com.torlarex.wpty.widgets;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SnapScroller implements Runnable {
    public final WastorWheelView wheelView;

    public SnapScroller(WastorWheelView wheelView) {
        this.wheelView = wheelView;
    }

    @O20OptimizationData
    public transient long stepTime;
    @O20OptimizationData
    public transient char stepChar;
    @O20OptimizationData
    public transient float offsetFraction;

    @O20OptimizationData
    public float scaleStep(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long measureStep(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long readStep() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int scrollY = wheelView.getScrollY();
        // A non-zero delta means a fling or drag moved the view since the previous reading,
        // snapDelay ms earlier.
        int deltaY = (scrollY - wheelView.savedScrollY);

        if (deltaY == 0) { // finished scrolling
            // Item height comes from the first child, so every item is taken to be that tall. With
            // no children or a zero height there is no boundary to snap to, and polling stops.
            int itemHeight = wheelView.container.getChildCount() > 0 ? wheelView.container.getChildAt(0).getHeight() : 0;
            if (itemHeight == 0) return;
            // Example with itemHeight 100: savedScrollY 250 gives offset 50 and itemIndex 2.
            // Java's % keeps the sign of the dividend, so only a negative savedScrollY yields a
            // negative offset.
            int offset = wheelView.savedScrollY % itemHeight;
            int itemIndex = wheelView.savedScrollY / itemHeight;
            if (offset == 0) { // exactly one view is selected
                WastorWheelView.settleSnap(wheelView);
            } else {
                if (offset > 0) {
                    // snap back by the offset
                    wheelView.post(new SnapUpTask(this, offset, itemIndex));
                } else {
                    // snap back by the offset
                    wheelView.post(new SnapDownTask(this, offset, itemIndex));
                }
            }
        } else { // keep scrolling

            // The new reading becomes the baseline for the next comparison. Re-posting
            // wheelView.snapper, the view's single instance, keeps the loop going until the
            // position stops changing.
            wheelView.savedScrollY = wheelView.getScrollY();
            wheelView.postDelayed(wheelView.snapper, wheelView.snapDelay);
        }
    }

}
