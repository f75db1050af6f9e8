/*
 * A row of centered dots showing which page of faces is current. setDotCount rebuilds every dot
 * with the first one selected. setCurrentIndex moves the selected drawable from currentIndex to
 * the new index, so currentIndex names the dot meant to be highlighted.
 */
package com.torlarex.wpty.widgets.ui.face;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.DensityUtils;

public class WastorFaceIndicatorView extends LinearLayout {

    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    /**
     * Drawable for the highlighted dot; unselectedDrawableRes below is used for every other dot.
     */
    public final int selectedDrawableRes = R.drawable.wastor_shape_circle_white;
    public final int unselectedDrawableRes = R.drawable.wastor_shape_circle_white_p60;
    /**
     * Index of the highlighted dot; setDotCount resets it to 0.
     */
    public int currentIndex = 0;

    public WastorFaceIndicatorView(Context context) {
        this(context, null);
    }

    public WastorFaceIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WastorFaceIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    @O20OptimizationData
    public long spareStamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long spareOffset(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    public void setDotCount(int count) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Clears the old dots and resets currentIndex so that only dot 0 is selected. A count of 0
        // or less leaves the row empty. Example: count 3 gives selected, unselected, unselected.
        removeAllViews();
        currentIndex = 0;
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            @SuppressWarnings("SuspiciousNameCombination")
            LinearLayout.LayoutParams lp = new LayoutParams(DensityUtils.size, DensityUtils.size);
            lp.setMarginStart(DensityUtils.margin);
            lp.setMarginEnd(DensityUtils.margin);
            dot.setImageResource(currentIndex == i ? selectedDrawableRes : unselectedDrawableRes);
            addView(dot, lp);
        }
    }

    public void setCurrentIndex(int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // getChildAt returns null for an out-of-range index, so the checks skip that drawable
        // change, yet currentIndex still takes the new value. Index 5 on 3 dots leaves none
        // highlighted until a valid index is set.
        ImageView iv = (ImageView) getChildAt(currentIndex);
        if (iv != null) {
            iv.setImageResource(unselectedDrawableRes);
        }

        currentIndex = index;
        iv = (ImageView) getChildAt(currentIndex);
        if (iv != null) {
            iv.setImageResource(selectedDrawableRes);
        }
    }

}
