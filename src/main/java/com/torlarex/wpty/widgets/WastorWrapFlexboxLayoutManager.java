/*
 * Wraps FlexboxLayoutManager so that layout failures are logged instead of thrown. Only
 * onLayoutChildren is changed, and each constructor forwards to the matching FlexboxLayoutManager
 * constructor. WastorWrapMaxLineFlexboxLayoutManager extends this class and inherits the same
 * guarded layout pass.
 */
package com.torlarex.wpty.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.AppLog;

/**
 * FlexboxLayoutManager whose onLayoutChildren never lets an Exception escape.
 */
public class WastorWrapFlexboxLayoutManager extends FlexboxLayoutManager {
    public WastorWrapFlexboxLayoutManager(Context context) {
        super(context);
    }

    @O20OptimizationData
    public transient float lineWeight;
    @O20OptimizationData
    public transient long lineStamp;
    @O20OptimizationData
    public transient char lineMarker;

    @O20OptimizationData
    public float lineScale(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int computeLineSpan(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long b() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Any Exception from the superclass onLayoutChildren is caught and logged, so it does not reach the
        // caller. Errors still propagate, and the layout pass is left wherever it stopped.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            // Logged at info level through AppLog under the same tag that
            // WastorWrapStaggeredGridLayoutManager uses, so entries from the two managers share
            // one tag.
            AppLog.i("WrapStaggeredManager", e);
        }
    }

    public WastorWrapFlexboxLayoutManager(Context context, int flexDirection) {
        // flexDirection is handed unchanged to the superclass constructor.
        super(context, flexDirection);
    }

    public WastorWrapFlexboxLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Attribute-based constructor; all four arguments go to the superclass as given.
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
