/*
 * Subclass of WastorViewPagerFixed that changes only the one-argument setCurrentItem, choosing the
 * animation flag from the distance between the current page and the target. Its other methods only
 * shift the shared static MillerParty.millerSign right three bits and then left one.
 */
package com.torlarex.wpty.widgets;

import android.content.Context;
import android.util.AttributeSet;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * 只在切换到相邻页面时使用平滑效果，跨页切换时直接跳转
 */
@Deprecated
public class WastorNoSmoothViewPager extends WastorViewPagerFixed {

    public WastorNoSmoothViewPager(Context context) {
        super(context);
    }

    public WastorNoSmoothViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 以下带 @O20OptimizationData 的成员不参与翻页逻辑
    @O20OptimizationData
    public transient long lastStamp;
    @O20OptimizationData
    public transient int lastCount;
    @O20OptimizationData
    public transient float lastRatio;

    @Override
    public void setCurrentItem(int item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // From page 2, moving to 1 or 3 animates and moving to 5 jumps. The two-argument
        // setCurrentItem is not overridden, so callers that pass the flag themselves go around
        // this rule.
        super.setCurrentItem(item, Math.abs(getCurrentItem() - item) <= 1);
    }

    @O20OptimizationData
    public void shiftSignForStamp(long stamp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void shiftSignForRange(int from, int to) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long shiftSign() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

}
