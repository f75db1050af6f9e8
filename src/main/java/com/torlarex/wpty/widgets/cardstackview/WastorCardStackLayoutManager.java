package com.torlarex.wpty.widgets.cardstackview;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Layout manager for the card stack. findTopView and most layout and scroll overrides below end in
 * throw null, so they raise NullPointerException when reached.
 */
public class WastorCardStackLayoutManager extends RecyclerView.o implements RecyclerView.z.b {

    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    @Override
    public boolean I() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        throw null;
    }

    @Override
    public boolean H() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        throw null;
    }

    /**
     * Every child gets -1 by -1 layout params, whatever its position.
     */
    @Override
    public RecyclerView.p a0() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new RecyclerView.p(-1, -1);
    }

    @Override
    public void s1(RecyclerView.v recycler, RecyclerView.a0 state) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        removeStaleViews(recycler);
        if (state.b() && findTopView() != null) {
            findTopView();
            throw null;
        }
    }

    private void removeStaleViews(RecyclerView.v recycler) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        H0();
        throw null;
    }

    @Override
    public int S1(int dx, RecyclerView.v recycler, RecyclerView.a0 state) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        throw null;
    }

    @Override
    public int U1(int dy, RecyclerView.v recycler, RecyclerView.a0 state) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        throw null;
    }

    @Override
    public void T1(int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        throw null;
    }

    @Override
    public void g2(RecyclerView recyclerView, RecyclerView.a0 state, int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        throw null;
    }

    /**
     * Only states 0 and 1 are handled. Any other state returns with no effect.
     */
    @Override
    public void z1(int state) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (state == 0) {
            throw null;
        }
        if (state == 1) {
            throw null;
        }
    }

    /**
     * Always returns null, for every target position.
     */
    @Override
    public PointF c(int targetPosition) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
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
