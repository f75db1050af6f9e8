package com.torlarex.wpty.widgets;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.MeasureState;

/**
 * Flexbox manager that inherits the exception-swallowing s1 and passes j and t through.
 */
public class WastorWrapMaxLineFlexboxLayoutManager extends WastorWrapFlexboxLayoutManager {
    @O20OptimizationData
    public transient long maxLineStamp;
    @O20OptimizationData
    public transient float maxLineWeight;
    @O20OptimizationData
    public transient int maxLineCount;

    @O20OptimizationData
    public void resetMaxLines() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float maxLineScale(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float maxLineSpan(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public int j() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return super.j();
    }

    @Override
    public List<MeasureState> t() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The list is returned unchanged. If super.t() returns null, the size() call throws
        // NullPointerException.
        List<MeasureState> list = super.t();
        list.size();
        return list;
    }

    protected WastorWrapMaxLineFlexboxLayoutManager() {
        // Passes a null Context. Only subclasses can call this.
        super(null);
    }
}
