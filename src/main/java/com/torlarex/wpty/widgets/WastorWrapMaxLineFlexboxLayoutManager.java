/*
 * Extends the guarded flexbox manager without changing its layout behaviour. Layout exceptions are
 * still caught by the inherited onLayoutChildren, getMaxLine returns the superclass value, and
 * getFlexLinesInternal returns the superclass list after calling size() on it.
 */
package com.torlarex.wpty.widgets;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import com.google.android.flexbox.FlexLine;

/**
 * Flexbox manager that inherits the exception-swallowing onLayoutChildren and passes getMaxLine and getFlexLinesInternal through.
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
    public int getMaxLine() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Adds no logic of its own; the superclass's max-line setting is returned as is.
        return super.getMaxLine();
    }

    @Override
    public List<FlexLine> getFlexLinesInternal() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The list is returned unchanged. If super.getFlexLinesInternal() returns null, the size() call throws
        // NullPointerException.
        List<FlexLine> list = super.getFlexLinesInternal();
        list.size();
        return list;
    }

    protected WastorWrapMaxLineFlexboxLayoutManager() {
        // Passes a null Context to WastorWrapFlexboxLayoutManager(Context). Being protected, it
        // can be called only from subclasses and from this package.
        super(null);
    }
}
