package com.torlarex.wpty.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import unnamed.WastorConstants;

/**
 * <p>
 * This is a special ViewPager which is used for fixing some RTL layout
 * direction related issues.
 * </p>
 */

@Deprecated
public class WastorRTLSupportViewPager extends ViewPager {
    /**
     * Final and always true, so the touch overrides below always defer to ViewPager.
     */
    public final boolean touchEnabled = true;

    public WastorRTLSupportViewPager(Context context) {
        super(context);
    }

    public WastorRTLSupportViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Mirrors the current item back to the visible position for RTL locale.
    @Override
    public int getCurrentItem() {
        // With getAdapter().getCount() at 5, internal item 0 reads as 4 and 4 reads as 0; when there is no adapter the
        // value passes through.
        int currentItem = super.getCurrentItem();
        return (WastorConstants.isRtl() && getAdapter() != null) ? (getAdapter().getCount() - 1 - currentItem) : currentItem;
    }



    /**
     * Converts the given index to the actual position for RTL locale.
     *
     * @param item New current page index.
     */
    @Override
    public void setCurrentItem(int item) {
        // Same mapping as getCurrentItem(). It is its own inverse, so an index set here reads back unchanged
        // from getCurrentItem().
        super.setCurrentItem((WastorConstants.isRtl() && getAdapter() != null) ? (getAdapter().getCount() - 1 - item) : item);

    }

    /**
     * Converts the given index to the actual position for RTL locale.
     *
     * @param item         New current page index.
     * @param smoothScroll True to smoothly scroll to the new item,
     *                     false to transition immediately
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {

        // Mirrored like setCurrentItem(int); with a count of 5, item 1 scrolls to internal page 3.
        super.setCurrentItem(
                (WastorConstants.isRtl() && getAdapter() != null) ? (getAdapter().getCount() - 1 - item) : item,
                smoothScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return this.touchEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !this.touchEnabled || super.onTouchEvent(ev);
    }
}
