/*
 * Posted by SnapChecker when the settled scroll offset is more than half a row past a boundary. It
 * scrolls on to the next boundary, sets selectedIndex one row further than BackSnapRunnable would,
 * and notifies the listener through dispatchSelected.
 */
package com.torlarex.wpty.widgets;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ForwardSnapRunnable implements Runnable {

    @O20OptimizationData
    public transient int count;

    @O20OptimizationData
    public transient float ratio;

    @O20OptimizationData
    public transient long stamp;

    public final SnapChecker checker;

    public final int remainder;

    public final int quotient;

    public ForwardSnapRunnable(SnapChecker checker, int remainder, int quotient) {
        this.checker = checker;
        this.remainder = remainder;
        this.quotient = quotient;
    }

    @O20OptimizationData
    public long getStamp(){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }


    @O20OptimizationData
    public float computeRatio(long stamp){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override public void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        WastorBillDateWheelView wheel = checker.wheel;
        int remainder2 = wheel.lastScrollY - remainder;
        // Adds one row to the lower boundary; with itemHeight 100 and lastScrollY 270, remainder
        // 70 gives a target of 200 + 100 = 300.
        wheel.smoothScrollTo(0, remainder2 + wheel.itemHeight);
        // The extra 1 matches the extra row scrolled, so quotient 2 with paddingCount 1 selects
        // index 4.
        wheel.selectedIndex = quotient + wheel.paddingCount + 1;
        WastorBillDateWheelView.dispatchSelected(wheel);
    }

    @O20OptimizationData
    public void adjust(int remainder,int itemHeight){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
