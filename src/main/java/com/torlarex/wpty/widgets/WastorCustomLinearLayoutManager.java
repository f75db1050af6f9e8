/*
 * Wraps RecyclerView's linear layout so that layout and scroll passes carry on after failures in
 * the superclass. Every method except the constructors first rescales the static
 * MillerParty.millerSign by an arithmetic right shift of three and a left shift of one, so 100
 * becomes 12 and then 24. Predictive item animations are switched off, and the scroll methods
 * report no movement when the superclass throws IndexOutOfBoundsException.
 */
package com.torlarex.wpty.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * A LinearLayoutManager whose onLayoutChildren, scrollVerticallyBy and scrollHorizontallyBy overrides catch exceptions from the superclass, print
 * them and carry on, so they never reach the caller.
 */
public class WastorCustomLinearLayoutManager extends LinearLayoutManager {
    @O20OptimizationData
    public transient char marker;
    @O20OptimizationData
    public transient float scrollRatio;
    @O20OptimizationData
    public transient long stamp;

    public WastorCustomLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        // The call returns normally after any Exception from the superclass layout pass.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {

        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return false;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {

        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        int scrollY = 0;
        // Only IndexOutOfBoundsException is caught here, and other runtime exceptions still
        // propagate. On that exception the result stays 0, so RecyclerView sees no vertical
        // movement.
        try {
            scrollY = super.scrollVerticallyBy(dy, recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return scrollY;
    }

    @Override
    public int scrollHorizontallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {

        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        int scrollX = 0;
        // The parameter is named dy, but it carries the horizontal distance and is passed through
        // unchanged.
        try {
            scrollX = super.scrollHorizontallyBy(dy, recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // An IndexOutOfBoundsException leaves scrollX at 0.
        return scrollX;
    }

    @O20OptimizationData
    public float scaleFor(float from, float to) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void resetMarker() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    }

    @O20OptimizationData
    public void updateStamp(long value) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    }

    /**
     * The superclass constructor reads orientation, reverseLayout and stackFromEnd from the XML
     * attributes.
     */
    public WastorCustomLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
