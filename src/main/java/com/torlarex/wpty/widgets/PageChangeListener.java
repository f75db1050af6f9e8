/*
 * Holds scroll position fields for a pager; mapPosition always returns 1 and notifyScroll only
 * rewrites MillerParty.millerSign, so neither reads its arguments or the fields.
 */
package com.torlarex.wpty.widgets;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class PageChangeListener {
    @O20OptimizationData
    public int mapPosition(int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public transient float offsetRatio;

    @O20OptimizationData
    public transient int lastPosition;

    @O20OptimizationData
    public void notifyScroll(float position, float positionOffset) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
