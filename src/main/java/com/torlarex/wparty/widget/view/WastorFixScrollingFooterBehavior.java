/*
 * Keeps the scrolling child's bottom padding equal to how far the app bar can still scroll away,
 * recomputed each time the coordinator reports that the dependency moved. The first dependency
 * seen is cached and reused for every later padding calculation.
 */
package com.torlarex.wparty.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Scrolling behavior that keeps the child's bottom padding in step with the
 * position of the AppBarLayout it depends on.
 */
public class WastorFixScrollingFooterBehavior extends AppBarLayout.ScrollingViewBehavior {
    public AppBarLayout appBar;

    public WastorFixScrollingFooterBehavior() {
    }

    public WastorFixScrollingFooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Padding equals the bar's remaining collapse distance: with a total scroll range of 200, a
     * fully shown bar (top 0) gives 200 and a fully collapsed bar (top -200) gives 0.
     */
    private int computeFooterPadding(AppBarLayout appBar) {
        return appBar.getTop() +
                appBar.getTotalScrollRange();
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Only the first dependency is kept; later calls reuse it even if a different dependency
        // is passed.
        if (appBar == null)
            this.appBar = (AppBarLayout) dependency;
        final boolean handled = super.onDependentViewChanged(parent, child, dependency);
        final int footerPadding = computeFooterPadding(appBar);
        final boolean resizeFooter = footerPadding != child.getPaddingBottom();
        if (resizeFooter) {
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), footerPadding);
            child.requestLayout();
        }
        // Reports a change if either the base behavior moved the child or the padding was
        // adjusted.
        return handled || resizeFooter;
    }
}
