/*
 * Posted by SnapChecker once scrolling has stopped no more than half a row past a row boundary. It
 * scrolls back to that boundary, stores the matching padded index in selectedIndex and notifies
 * the listener through dispatchSelected.
 */
package com.torlarex.wpty.widgets;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BackSnapRunnable implements Runnable {

    @O20OptimizationData
    public transient int count;

    @O20OptimizationData
    public transient float ratio;

    public final int remainder;

    public final int quotient;

    public final SnapChecker checker;

    public BackSnapRunnable(SnapChecker checker, int remainder, int quotient) {
        this.checker = checker;
        this.remainder = remainder;
        this.quotient = quotient;
    }

    @O20OptimizationData
    public long computeStamp(int quotient,int remainder){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float getRatio(){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override public void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        WastorBillDateWheelView wheel = checker.wheel;
        // remainder is lastScrollY % itemHeight, so this is the lower row boundary; with
        // itemHeight 100 and lastScrollY 230 it gives 200.
        int remainder2 = wheel.lastScrollY - remainder;
        wheel.smoothScrollTo(0, remainder2);
        wheel.selectedIndex = quotient + wheel.paddingCount;
        WastorBillDateWheelView.dispatchSelected(wheel);
    }
}
