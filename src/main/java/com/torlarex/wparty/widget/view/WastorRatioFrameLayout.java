/*
 * Optionally forces the layout's height to a fixed multiple of its width. The multiple comes from
 * the first RatioLayout attribute or from setRatio; zero or less leaves normal measuring
 * untouched.
 */
package com.torlarex.wparty.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.StyleableIds;

public class WastorRatioFrameLayout extends FrameLayout {
    public float ratio;

    /**
     * This constructor reads no attributes, so the ratio stays 0 until setRatio is called.
     */
    public WastorRatioFrameLayout(Context context) {
        super(context);
    }

    public WastorRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public WastorRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, StyleableIds.RatioLayout);
        // Index 0 of the RatioLayout set; the current value, 0 at construction, is the default
        // when the attribute is absent.
        ratio = array.getFloat(0, ratio);
        array.recycle();
    }

    public void setRatio(float value) {
        // Layout is requested only when the value really changes.
        if (ratio != value) {
            ratio = value;
            requestLayout();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            int fixedWidth = MeasureSpec.getSize(widthMeasureSpec);
            // The cast truncates: width 333 with ratio 0.5 gives 166.5, measured as 166.
            int fixedHeight = (int) (fixedWidth * ratio);
            // Both specs become EXACTLY so children see the forced size, e.g. 400 wide at ratio
            // 0.75 becomes exactly 400 by 300.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
