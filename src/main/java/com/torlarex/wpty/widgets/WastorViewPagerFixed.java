/*
 * ViewPager subclass that catches any IllegalArgumentException thrown by the parent's touch
 * handling.
 */
package com.torlarex.wpty.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.torlarex.wpty.utils.WastorRTLSupportViewPager;

@Deprecated
public class WastorViewPagerFixed extends WastorRTLSupportViewPager {

    public WastorViewPagerFixed(Context context) {
        super(context);
    }

    public WastorViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * When the exception is caught, its trace is printed and false is returned, so the event
     * counts as not intercepted here and as not consumed in onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }

}
