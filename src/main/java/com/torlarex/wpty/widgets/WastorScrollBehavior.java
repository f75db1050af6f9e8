/*
 * An AppBarLayout behavior for CoordinatorLayout that passes each callback on to
 * AppBarLayout.Behavior. Most nested-scroll, fling and touch callbacks go through public handle
 * methods, so a subclass can change one path by overriding a single method. The one change from
 * the default is interception: interceptTouch returns false, so touches are never intercepted.
 */
package com.torlarex.wpty.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * @ClassName: WastorScrollBehavior
 */

public class WastorScrollBehavior extends AppBarLayout.Behavior {
    /**
     * Used when the behavior is attached in code.
     */
    public WastorScrollBehavior() {
        super();
    }

    /**
     * The constructor CoordinatorLayout uses when a behavior is named in layout XML.
     */
    public WastorScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout child, int ev) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return super.onLayoutChild(parent, child, ev);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dxConsumed, int dyConsumed, int[] consumed, int type) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onNestedPreScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, consumed, type);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View directTargetChild, View target, int nestedScrollAxes, int type) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return super.onStartNestedScroll(coordinatorLayout, abl, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        // Ends the nested scroll exactly as super does.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
    }



    /**
     * Touches go through handleTouchEvent to super.onTouchEvent.
     */
    @Override
    public boolean onTouchEvent(CoordinatorLayout coordinatorLayout, AppBarLayout child, MotionEvent ev) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return handleTouchEvent(coordinatorLayout, child, ev);
    }

    /**
     * interceptTouch always returns false, so no touch is ever intercepted.
     */
    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, AppBarLayout child, MotionEvent ev) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return interceptTouch(coordinatorLayout, child, ev);
    }


    /**
     * Flings reach super through handleFling.
     */
    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return handleFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    /**
     * Pre-flings reach super through handlePreFling.
     */
    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return handlePreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }


    /**
     * Nested scrolls reach super through handleNestedScroll.
     */
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        handleNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }

    /**
     * handleStartNestedScroll calls super.onNestedScrollAccepted.
     */
    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        handleStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type);
    }


    @O20OptimizationData
    public transient long cachedDuration;
    @O20OptimizationData
    public transient int cachedCount;
    @O20OptimizationData
    public transient float cachedRatio;

    @O20OptimizationData
    public int resolveAxis(int scrollAxes, int h) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int computeFlags(long duration) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long getTimestamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    /**
     * The event is ignored; because false comes back every time, CoordinatorLayout never diverts a
     * gesture to this behavior through interception.
     */
    public boolean interceptTouch(CoordinatorLayout coordinatorLayout, AppBarLayout view, MotionEvent ev) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return false;
    }

    //快速触摸滑动
    public boolean handleFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Super's result tells the nested-scroll chain whether the fling was consumed.
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    /**
     * Returning true from super here stops the target from flinging itself.
     */
    public boolean handlePreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    /**
     * dyUnconsumed is the distance the target could not scroll, which super uses to move the app
     * bar further.
     */
    public void handleNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }

    /**
     * Reached only for scrolls accepted in onStartNestedScroll; all work is delegated.
     */
    public void handleStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type);
    }

    /**
     * Super's drag handling moves the app bar, and its return value decides whether the touch
     * stream keeps coming here.
     */
    public boolean handleTouchEvent(CoordinatorLayout coordinatorLayout, AppBarLayout child, MotionEvent ev) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return super.onTouchEvent(coordinatorLayout, child, ev);
    }
}
