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
    public WastorScrollBehavior() {
        super();
    }

    public WastorScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean p0(CoordinatorLayout parent, AppBarLayout child, int ev) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return super.p0(parent, child, ev);
    }

    @Override
    public void r0(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dxConsumed, int dyConsumed, int[] consumed, int type) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.r0(coordinatorLayout, abl, target, dxConsumed, dyConsumed, consumed, type);
    }

    @Override
    public boolean v0(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View directTargetChild, View target, int nestedScrollAxes, int type) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return super.v0(coordinatorLayout, abl, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void w0(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.w0(coordinatorLayout, abl, target, type);
    }

    /**
     * Each forwarder below casts child to AppBarLayout, so a child of any other type throws
     * ClassCastException. A forwards to v0, which calls super.v0.
     */
    @Override
    public boolean A(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return v0(coordinatorLayout, (AppBarLayout) child, directTargetChild, target, nestedScrollAxes, type);
    }

    /**
     * C forwards to w0, which calls super.w0.
     */
    @Override
    public void C(CoordinatorLayout coordinatorLayout, View child, View target, int type) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        w0(coordinatorLayout, (AppBarLayout) child, target, type);
    }

    /**
     * D goes through handleTouchEvent to super.D.
     */
    @Override
    public boolean D(CoordinatorLayout coordinatorLayout, View child, MotionEvent ev) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return handleTouchEvent(coordinatorLayout, (AppBarLayout) child, ev);
    }

    /**
     * interceptTouch always returns false, so k never reports an intercept.
     */
    @Override
    public boolean k(CoordinatorLayout coordinatorLayout, View child, MotionEvent ev) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return interceptTouch(coordinatorLayout, (AppBarLayout) child, ev);
    }

    /**
     * l passes layoutDirection on to p0, which calls super.p0.
     */
    @Override
    public boolean l(CoordinatorLayout coordinatorLayout, View child, int layoutDirection) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return p0(coordinatorLayout, (AppBarLayout) child, layoutDirection);
    }

    /**
     * n reaches super.n through handleFling.
     */
    @Override
    public boolean n(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return handleFling(coordinatorLayout, (AppBarLayout) child, target, velocityX, velocityY, consumed);
    }

    /**
     * o reaches super.o through handlePreFling.
     */
    @Override
    public boolean o(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return handlePreFling(coordinatorLayout, (AppBarLayout) child, target, velocityX, velocityY);
    }

    /**
     * q forwards to r0, which calls super.r0.
     */
    @Override
    public void q(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed, int type) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        r0(coordinatorLayout, (AppBarLayout) child, target, dx, dy, consumed, type);
    }

    /**
     * s reaches super.s through handleNestedScroll.
     */
    @Override
    public void s(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        handleNestedScroll(coordinatorLayout, (AppBarLayout) child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }

    /**
     * v's forwarding target handleStartNestedScroll calls super.v.
     */
    @Override
    public void v(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        handleStartNestedScroll(coordinatorLayout, (AppBarLayout) child, directTargetChild, target, nestedScrollAxes, type);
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

    public boolean interceptTouch(CoordinatorLayout coordinatorLayout, AppBarLayout view, MotionEvent ev) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return false;
    }

    //快速触摸滑动
    public boolean handleFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return super.n(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    public boolean handlePreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return super.o(coordinatorLayout, child, target, velocityX, velocityY);
    }

    public void handleNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.s(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }

    public void handleStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.v(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type);
    }

    public boolean handleTouchEvent(CoordinatorLayout coordinatorLayout, AppBarLayout child, MotionEvent ev) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return super.D(coordinatorLayout, child, ev);
    }
}
