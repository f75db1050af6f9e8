/*
 * Wraps StaggeredGridLayoutManager so that any Exception from its layout pass is caught and logged
 * through AppLog instead of reaching the caller, while Errors still propagate. The only
 * constructor is the four-argument attribute constructor, forwarded unchanged.
 */
package com.torlarex.wpty.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.AppLog;

/**
 * StaggeredGridLayoutManager whose onLayoutChildren catches and logs any Exception instead of throwing it.
 */
public class WastorWrapStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    @O20OptimizationData
    public transient long spanStamp;
    @O20OptimizationData
    public transient int spanCount;
    @O20OptimizationData
    public transient float spanWeight;

    @O20OptimizationData
    public long spanScale(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int spanTotal() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int compareSpan(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            // After a caught exception the pass ends where the superclass stopped, and the method
            // returns normally.
            AppLog.i("WrapStaggeredManager", e);
        }
    }

    public WastorWrapStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
