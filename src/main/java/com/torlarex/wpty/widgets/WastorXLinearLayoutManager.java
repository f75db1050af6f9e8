/*
 * A LinearLayoutManager whose layout pass tolerates IndexOutOfBoundsException. onLayoutChildren
 * catches only that type and writes a fixed error line to Logcat; any other exception propagates.
 * Both constructors forward their arguments to LinearLayoutManager unchanged.
 */
package com.torlarex.wpty.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * 处理IndexOutOfBoundsException
 */
public class WastorXLinearLayoutManager extends LinearLayoutManager {
    @O20OptimizationData
    public transient float scrollWeight;
    @O20OptimizationData
    public transient int scrollHint;

    @O20OptimizationData
    public int measureScroll(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void applyScrollHint(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            super.onLayoutChildren(recycler, state);
        } catch (java.lang.IndexOutOfBoundsException e) {
            // The exception object is not passed to Log.e, so only the fixed text under the tag
            // bug appears. The pass ends where the superclass stopped.
            Log.e("bug", "crash in RecyclerView");
        }
    }

    public WastorXLinearLayoutManager(Context context) {
        super(context);
    }

    public WastorXLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
