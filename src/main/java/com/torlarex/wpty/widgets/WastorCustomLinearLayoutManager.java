package com.torlarex.wpty.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * A LinearLayoutManager whose s1, U1 and S1 overrides catch exceptions from the superclass, print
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
    public void s1(RecyclerView.v recycler, RecyclerView.a0 state) {

        // Each method here shifts the shared MillerParty.millerSign right by 3, then left by 1.
        // For example, 64 becomes 16, then 4, then 0, and a negative value settles at -2.
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        try {
            super.s1(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean j2() {

        // Always false, whatever the superclass would answer.
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return false;
    }

    @Override
    public int U1(int dy, RecyclerView.v recycler, RecyclerView.a0 state) {

        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        int scrollY = 0;
        // An IndexOutOfBoundsException leaves scrollY at 0.
        try {
            scrollY = super.U1(dy, recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return scrollY;
    }

    @Override
    public int S1(int dy, RecyclerView.v recycler, RecyclerView.a0 state) {

        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        try {
            super.S1(dy, recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // Returns 0 whether or not super.S1 throws; its result is not used.
        return 0;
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

    public WastorCustomLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
