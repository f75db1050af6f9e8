/*
 * Pull-to-refresh layout that stops intercepting touches once a gesture turns mostly horizontal,
 * so horizontally scrolling children keep the drag, and that a registered callback can veto
 * entirely. init reads the touch slop and sets the spinner offset and colour; it runs from the
 * context-only constructor or, for inflated views, from onFinishInflate. onInterceptTouchEvent
 * records the down point, compares later movement against the slop, and otherwise defers to
 * SwipeRefreshLayout.
 */
package com.torlarex.wpty.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.CallbackRouter;

/**
 * 横向滑动时不拦截touch事件的SwipeRefreshLayout，回调可禁止拦截
 */
public class WastorAppSwipeRefreshLayout extends SwipeRefreshLayout {

    public int touchSlop;

    public float downX;

    public float downY;

    /**
     * Id of the first pointer at ACTION_DOWN; later moves are measured only for this pointer.
     */
    public int activePointerId;

    /**
     * Set once a horizontal drag is detected and cleared on the next ACTION_DOWN; while it is true
     * every move is left to the children.
     */
    public boolean isBeingDragged;

    @O20OptimizationData
    public transient long lastTime;

    @O20OptimizationData
    public transient char marker;

    public interface SwipeCallback {
    }

    public SwipeCallback swipeCallback;

    /**
     * Does not call init; inflated instances get it from onFinishInflate instead, so touchSlop
     * stays 0 until inflation finishes.
     */
    public WastorAppSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WastorAppSwipeRefreshLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        //下拉刷新的动作
        setProgressViewOffset(false, 0, (int) 100);
        setColorSchemeResources(R.color.wastor_a1);
    }

    public void setSwipeCallback(SwipeCallback swipeCallback) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.swipeCallback = swipeCallback;
    }

    @O20OptimizationData
    public float computeScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float scaleFor(long min) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public void onFinishInflate() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onFinishInflate();
        init();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        //回调不允许时不拦截
        if (this.swipeCallback != null) {
            if (!((CallbackRouter) this.swipeCallback).canHandle()) {
                return false;
            }
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                int pointerIndex = ev.findPointerIndex(activePointerId);
                downX = ev.getX(pointerIndex);
                downY = ev.getY(pointerIndex);
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isBeingDragged) {
                    return false;
                }
                int index = ev.findPointerIndex(activePointerId);
                // -1 means the tracked pointer is not in this event, so the decision is left to
                // the superclass.
                if (index == -1) {
                    break;
                }
                int xDiff = (int) Math.abs(downX - ev.getX(index));
                int yDiff = (int) Math.abs(downY - ev.getY(index));
                // Example with touchSlop 16: moving 20 px sideways and 5 px down releases the
                // gesture to the child, while 20 px sideways and 30 px down falls through to the
                // normal refresh handling.
                if (xDiff > touchSlop && xDiff > yDiff) {
                    isBeingDragged = true;
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
