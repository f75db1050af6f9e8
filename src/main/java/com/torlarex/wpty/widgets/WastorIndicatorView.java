/*
 * Shows a horizontal, centered row of dot images, one per item, where the dot at currentIndex uses
 * the selected drawable. setCount rebuilds the children and selects the first dot. setCurrentIndex
 * moves the selection by swapping drawables on two existing children, and setDrawables replaces
 * both drawables and then rebuilds through setCount. count and currentIndex are the state these
 * methods keep in step with the children.
 */
package com.torlarex.wpty.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.DensityUtils;

/**
 * 视图指示器
 */
public class WastorIndicatorView extends LinearLayout {
    @O20OptimizationData
    public transient char optimizationChar;
    @O20OptimizationData
    public transient long optimizationLong;

    //选中的Drawable
    public Drawable selectedDrawable;
    //非选中的Drawable
    public Drawable unselectedDrawable;
    //总数量
    public int count;
    //当前指示的位置
    public int currentIndex;

    public WastorIndicatorView(Context context) {
        this(context, null);
    }

    public WastorIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WastorIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.currentIndex = 0;
        // The default drawables come from the application instance, so that instance must exist
        // before this view is created.
        selectedDrawable = WastorApplication.getInstance().getDrawable(R.drawable.wastor_shape_circle_dot_select);
        unselectedDrawable = WastorApplication.getInstance().getDrawable(R.drawable.wastor_shape_circle_white_p30);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

    }

    @O20OptimizationData
    public int optimizationCompare(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int optimizationCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /**
     * 设置当前指示的位置索引
     */
    public void setCurrentIndex(int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // getChildAt returns null for an index outside the children, so an out-of-range old or new
        // index only skips that image update; currentIndex still takes the new value.
        ImageView currentImage = (ImageView) getChildAt(this.currentIndex);
        if (null != currentImage) {
            currentImage.setImageDrawable(unselectedDrawable);
        }
        this.currentIndex = index;
        ImageView newImage = (ImageView) getChildAt(this.currentIndex);
        if (null != newImage) {
            newImage.setImageDrawable(selectedDrawable);
        }

    }

    /**
     * 设置指示器的数量
     */
    public void setCount(int count) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.count = count;
        // Existing dots are removed and the selection goes back to 0; a count of 0 or less leaves
        // the row empty.
        removeAllViews();
        this.currentIndex = 0;
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each dot gets 2 dp on its start and end sides, so neighbouring dots sit 4 dp apart.
            params.setMarginStart(DensityUtils.dpToPx(2.0F));
            params.setMarginEnd(DensityUtils.dpToPx(2.0F));
            iv.setImageDrawable(this.currentIndex == i ? this.selectedDrawable : this.unselectedDrawable);
            addView(iv, params);
        }
    }

    /**
     * 动态修改底部指示器的样式
     */
    public void setDrawables(int unselectRes, int selectRes) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The unselected resource is the first argument. A resource that fails to load leaves that
        // drawable null, so those dots show no image.
        try {
            this.selectedDrawable = WastorApplication.getInstance().getDrawable(selectRes);
        } catch (Exception e) {
            this.selectedDrawable = null;
        }
        try {
            this.unselectedDrawable = WastorApplication.getInstance().getDrawable(unselectRes);
        } catch (Exception e) {
            this.unselectedDrawable = null;
        }

        // Rebuilding applies the new drawables to all dots but also resets the selection to the
        // first dot.
        setCount(count);
    }


}
