/*
 * Sizes the layout so its height is a fixed multiple of its width, with the multiple read from the
 * first RatioLayout attribute. A ratio of zero or less keeps RelativeLayout's normal measuring.
 */
package com.torlarex.wparty.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.StyleableIds;

public class WastorRatioRelativeLayout extends RelativeLayout {
    public float ratio;

    /**
     * No attributes are read here, so the ratio stays 0 unless the public field is assigned.
     */
    public WastorRatioRelativeLayout(Context context) {
        super(context);
    }

    public WastorRatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public WastorRatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, StyleableIds.RatioLayout);
        // A missing attribute leaves the ratio at 0, which disables the forced height.
        ratio = array.getFloat(0, ratio);
        array.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Assigning the public field directly does not request a new layout; the next measure pass
        // picks it up.
        if (ratio > 0) {
            int fixedWidth = MeasureSpec.getSize(widthMeasureSpec);
            // Height is width times ratio, truncated: 500 wide at ratio 0.6 gives exactly 300.
            int fixedHeight = (int) (fixedWidth * ratio);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
