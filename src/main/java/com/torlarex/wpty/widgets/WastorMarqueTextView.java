/*
 * TextView that scrolls its text as a marquee forever without needing real focus. The constructor
 * posts the focus, single-line and marquee settings to run after construction. isFocused always
 * reports true so the marquee keeps running. The focus callbacks pass only focus gains to the
 * superclass, so losing focus does not stop the scrolling.
 */
package com.torlarex.wpty.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * 走马灯效果的textview
 */
public class WastorMarqueTextView extends TextView {
    @O20OptimizationData
    public transient float optimizationFloat;
    @O20OptimizationData
    public transient char optimizationChar;
    @O20OptimizationData
    public transient long optimizationLong;

    public WastorMarqueTextView(Context context) {
        this(context, null);
    }

    public WastorMarqueTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WastorMarqueTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Posting defers this setup to the view's message queue, after the constructor and its XML
        // attributes are done, so these settings replace any single-line or ellipsize values from
        // XML.
        post(new Runnable() {
            @O20OptimizationData
            public transient int optimizationInt;
            @O20OptimizationData
            public transient float optimizationFloat;

            @O20OptimizationData
            public float optimizationRatio(int first, int second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public void optimizationMark() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void run() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // TextView's marquee depends on focus or selection, so the view is also made
                // focusable in both touch and non-touch modes.
                setFocusable(true);
                setFocusableInTouchMode(true);
                setSingleLine();//设置单行
                setEllipsize(TextUtils.TruncateAt.MARQUEE);
                setMarqueeRepeatLimit(-1);//marquee_forever
            }
        });
    }

    @O20OptimizationData
    public long optimizationStamp(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long optimizationPairStamp(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long optimizationTotalStamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public boolean isFocused() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Reporting focus at all times lets the marquee run even when another view holds focus,
        // for example several of these views on one screen.
        return true;
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Focus loss is not forwarded, so TextView never sees it and does not stop the marquee;
        // focus gains still go through.
        if (focused)
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The same filter applies to window focus, so the marquee keeps running when the window
        // loses focus.
        if (focused)
            super.onWindowFocusChanged(focused);
    }
}
