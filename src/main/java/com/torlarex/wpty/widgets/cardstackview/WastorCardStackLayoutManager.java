/*
 * A RecyclerView layout manager that also answers a SmoothScroller's request for a scroll
 * direction. Its default layout params make a child fill the RecyclerView in both dimensions.
 * onLayoutChildren first passes the recycler to removeStaleViews. Then, only after a structural
 * adapter change and when findTopView yields a view, it looks up the top view again.
 * computeScrollVectorForPosition gives no direction for any target.
 */
package com.torlarex.wpty.widgets.cardstackview;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Implementing ScrollVectorProvider lets a RecyclerView SmoothScroller ask this manager which way
 * to move toward a target position.
 */
public class WastorCardStackLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    @Override
    public boolean canScrollHorizontally() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        throw null;
    }

    @Override
    public boolean canScrollVertically() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        throw null;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // MATCH_PARENT in both dimensions, so a child added without its own params is sized to the
        // whole RecyclerView.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        removeStaleViews(recycler);
        // didStructureChange reports items added, removed or moved since the last layout pass;
        // only then is the top view revisited.
        if (state.didStructureChange() && findTopView() != null) {
            findTopView();
            throw null;
        }
    }

    private void removeStaleViews(RecyclerView.Recycler recycler) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        getWidth();
        throw null;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        throw null;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        throw null;
    }

    @Override
    public void scrollToPosition(int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        throw null;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        throw null;
    }

    @Override
    public void onScrollStateChanged(int state) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // RecyclerView scroll states: 0 is SCROLL_STATE_IDLE and 1 is SCROLL_STATE_DRAGGING; state
        // 2, settling, matches neither branch and returns without action.
        if (state == 0) {
            throw null;
        }
        if (state == 1) {
            throw null;
        }
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A null vector gives the SmoothScroller no direction toward targetPosition.
        return null;
    }

    public View findTopView() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        throw null;
    }

    @O20OptimizationData
    public float spareRatio(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long spareStamp(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void spareAction() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
