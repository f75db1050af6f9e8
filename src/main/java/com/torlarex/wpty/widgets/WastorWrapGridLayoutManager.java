/*
 * Wraps GridLayoutManager so that exceptions during layout do not escape. onLayoutChildren runs
 * the superclass pass inside a try block and logs any Exception through AppLog, while Errors still
 * propagate. After a caught exception the layout is left wherever the superclass pass stopped.
 */
package com.torlarex.wpty.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.AppLog;

/**
 * GridLayoutManager whose onLayoutChildren catches and logs any Exception from the superclass instead of
 * throwing it.
 */
public class WastorWrapGridLayoutManager extends GridLayoutManager {
    public WastorWrapGridLayoutManager(Context context, int spanCount) {
        // Uses the superclass's default orientation with the given span count.
        super(context, spanCount);
    }

    @O20OptimizationData
    public transient float cellWeight;
    @O20OptimizationData
    public transient long cellStamp;
    @O20OptimizationData
    public transient char cellMarker;

    @O20OptimizationData
    public float cellScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void markCell(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long cellSpan(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            // The exception object goes to AppLog.i under this tag, and the caller sees a normal
            // return.
            AppLog.i("WastorWrapContentGridLayoutManager", e);
        }
    }

    public WastorWrapGridLayoutManager(Context context, int orientation, int spanCount, boolean reverseLayout) {
        // This constructor takes orientation before spanCount, the reverse of GridLayoutManager;
        // the call swaps them back into the superclass order of spanCount, orientation,
        // reverseLayout.
        super(context, spanCount, orientation, reverseLayout);
    }

    public WastorWrapGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
