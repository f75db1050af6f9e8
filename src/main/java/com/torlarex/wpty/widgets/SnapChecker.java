/*
 * Polls the wheel after a touch ends until its scroll offset stops changing, then snaps it to the
 * nearest row. While the offset still differs from the value recorded at the last check, it
 * records the new one and re-posts itself after scrollDelay. Once two checks agree, an aligned
 * offset reports the selection directly, and an offset between rows is handed to
 * ForwardSnapRunnable or BackSnapRunnable.
 */
package com.torlarex.wpty.widgets;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * 在断时间内取值进行比较处理。。。
 */
public final class
SnapChecker implements Runnable {

    @O20OptimizationData
    public transient char marker;

    @O20OptimizationData
    public transient long stamp;

    public final WastorBillDateWheelView wheel;

    public SnapChecker(WastorBillDateWheelView wheel) {
        this.wheel = wheel;
    }

    @O20OptimizationData
    public long computeStamp(char m,char m2){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long getStamp(){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override public void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int scrollY = wheel.getScrollY();
        // Despite its name this is the movement since the previous check, not a row remainder.
        int remainder = wheel.lastScrollY - scrollY;

        if (remainder != 0) {//判断滚动完毕
            wheel.lastScrollY = wheel.getScrollY();
            wheel.postDelayed(wheel.scrollerTask, wheel.scrollDelay);
        } else {
            int remainder2 = wheel.lastScrollY % wheel.itemHeight;//最上面的文字能够被展示出来的的滚动距离是itemHeight的整数倍，最后一个文字超出控件高度的滚动距离也是itemHeight的整数倍
            int quotient = wheel.lastScrollY / wheel.itemHeight;//求出滑动的格子长度

            if (remainder2 == 0) {
                wheel.selectedIndex = quotient + wheel.paddingCount;//滚动所在位置的索引值，在paddingCount基础上继续相加
                WastorBillDateWheelView.dispatchSelected(wheel);
            } else {
                // Exactly half a row, such as 50 with itemHeight 100, snaps back rather than
                // forward.
                if (remainder2 > wheel.itemHeight / 2) {
                    wheel.post(new ForwardSnapRunnable(this, remainder2, quotient));
                } else {
                    wheel.post(new BackSnapRunnable(this, remainder2, quotient));
                }
            }
        }
    }
}
