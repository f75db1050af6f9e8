/*
 * Scales the tab views of a sliding tab strip as pages scroll. onScrollScale derives a ratio and
 * applies it to the current tab. onPageScrolled then moves that ratio from the tab at the scroll
 * position to its right neighbour as the offset runs from 0 to 1. updateTabSelection puts the last
 * scaled tab back to normal size. mScaleRatio is shared by all three methods, and a ratio of
 * exactly 1 turns the scaling off.
 */
package com.torlarex.wpty.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.torlarex.wparty.widget.tablayout.WastorSlidingTabLayout;

import unnamed.PkSvgaPaths;

public class WastorSlidingTabScaleLayout extends WastorSlidingTabLayout {

    /**
     * Index of the tab whose scale is reset to 1 on the next selection change.
     */
    public int mScaleTabIndex = 0;
    public float mScaleRatio = 1.0f;

    public WastorSlidingTabScaleLayout(Context context) {
        this(context, null);
    }

    public WastorSlidingTabScaleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WastorSlidingTabScaleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onScrollScale(float scrollOffset, float textWidth){
        setTextWidth(textWidth);
        // The ratio is the converted scrollOffset over the text width just set; for example, 60
        // over 50 gives 1.2.
        mScaleRatio = toPixels(scrollOffset) / getTextWidth();
        if (mScaleRatio != 1.0f && getTabCount() > getCurrentTab()){
            View childView = getTabView(getCurrentTab());
            if (childView != null){
                childView.setScaleX(mScaleRatio);
                childView.setScaleY(mScaleRatio);
            }
        }
    }

    @Override
    public void updateTabSelection(int position) {
        super.updateTabSelection(position);

        position = PkSvgaPaths.resolveIndex(position, getTabCount());

        // Resets the previously recorded tab before storing the new position, so that only one tab
        // is left scaled after a selection.
        if (getTabCount() > mScaleTabIndex){
            View childView = getTabView(mScaleTabIndex);
            if (childView != null){
                childView.setScaleX(1.0f);
                childView.setScaleY(1.0f);
            }
        }

        mScaleTabIndex = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);

        position = PkSvgaPaths.resolveIndex(position, getTabCount());

        if (mScaleRatio != 1.0f){
            // 左边缩小
            View prentView = getTabView(position);
            if (prentView != null){
                // Goes from mScaleRatio at offset 0 to 1 at offset 1; with a ratio of 1.2 and an
                // offset of 0.5 it gives 1.1.
                float scaleRatio = mScaleRatio - (mScaleRatio - 1) * positionOffset;
                if (scaleRatio >= 0){
                    prentView.setScaleX(scaleRatio);
                    prentView.setScaleY(scaleRatio);
                }
            }
            // 右边放大
            position++;
            if (getTabCount() > position){
                View nextView = getTabView(position);
                // Mirrors the left formula, from 1 at offset 0 to mScaleRatio at offset 1, so at
                // 1.2 and 0.5 both tabs sit at 1.1. Negative results are skipped.
                float scaleRatio = mScaleRatio - (1 - positionOffset) * (mScaleRatio - 1);
                if (scaleRatio >= 0){
                    nextView.setScaleX(scaleRatio);
                    nextView.setScaleY(scaleRatio);
                }
            }
        }
    }
}
