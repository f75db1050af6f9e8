/*
 * Holds two transient fields and two methods that, whatever their arguments, only rescale the
 * shared static MillerParty.millerSign by shifting it right three bits and then left one.
 */
package com.torlarex.wpty.widgets;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class EmojiGridTracker {
    @O20OptimizationData
    public transient int tapCount;
    @O20OptimizationData
    public transient float ratio;

    public EmojiGridTracker() {
    }

    @O20OptimizationData
    public void recordTap(int a, int b) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    }

    @O20OptimizationData
    public void clearTaps() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    }

}
