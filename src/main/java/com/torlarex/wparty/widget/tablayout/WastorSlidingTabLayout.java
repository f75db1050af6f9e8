/*
 * Puts one TextView tab per title in a horizontal LinearLayout that scrolls sideways, and follows
 * a ViewPager as its page-change listener. A tap asks the pager for a page. The pager's
 * onPageSelected then updates currentTab, restyles the tabs and scrolls the chosen tab to the
 * middle. Text size is kept in pixels and applied both to existing tabs and to tabs built later.
 */
package com.torlarex.wparty.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import unnamed.SelectionListener;

/**
 * A row of title tabs bound to a ViewPager: a tap opens that page, and the tab of the shown page
 * is drawn selected. Tapping the selected tab again reports a reselection.
 */
public class WastorSlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private static final int SELECTED_COLOR = Color.rgb(0x22, 0x22, 0x22);
    private static final int NORMAL_COLOR = Color.rgb(0x6B, 0x6B, 0x6B);

    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    private int currentTab;
    private float textSizePx;
    /**
     * False by default, so a tap changes pages with the pager's smooth scroll.
     */
    private boolean snapOnTabClick;
    private SelectionListener selectionListener;

    public WastorSlidingTabLayout(Context context) {
        this(context, null);
    }

    public WastorSlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WastorSlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fill viewport stretches the container to at least the scroll view's width when the tabs
        // are narrower.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // toPixels scales by display density; at density 2, 15dp becomes 30px.
        textSizePx = toPixels(15f);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** One tab per title, following the pager's pages. */
    public void setViewPager(ViewPager viewPager, String[] titles) {
        this.viewPager = viewPager;
        // Removing first means binding the same pager again doesn't register this listener twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        tabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            int padding = (int) toPixels(12f);
            // 12dp on the sides and half of that, truncated to int, on top and bottom.
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            tab.setOnClickListener(v -> onTabClick(index));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // The selection starts from the pager's current page, not from any earlier currentTab.
        currentTab = viewPager.getCurrentItem();
        updateTabSelection(currentTab);
    }

    private void onTabClick(int index) {
        // currentTab is not changed here; it changes when the pager reports the new page through
        // onPageSelected.
        if (index != currentTab) {
            // With snapOnTabClick true, false is passed for smooth scroll, so the page jumps.
            viewPager.setCurrentItem(index, !snapOnTabClick);
            if (selectionListener != null) {
                selectionListener.onSelectionChanged(index);
            }
        } else if (selectionListener != null) {
            // A tap on the tab already current leaves the pager alone and goes to
            // onSelectionCleared.
            selectionListener.onSelectionCleared(index);
        }
    }

    /**
     * No selection listener is told. The pager's setCurrentItem may itself call onPageSelected,
     * which sets the same values again and centres the tab.
     */
    public void setCurrentTab(int index) {
        currentTab = index;
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
        updateTabSelection(index);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public View getTabView(int index) {
        return tabsContainer.getChildAt(index);
    }

    public TextView getTitleView(int index) {
        // The cast holds because every child is a TextView built in setViewPager; an index out of
        // range gives null.
        return (TextView) tabsContainer.getChildAt(index);
    }

    /** Draws the tab at position selected and every other one plain. */
    public void updateTabSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    /** The tabs' text size, in dp. */
    public void setTextWidth(float textSizeDp) {
        // Existing tabs are resized at once, and tabs built later read textSizePx.
        textSizePx = toPixels(textSizeDp);
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        }
    }

    /** The tabs' text size, in pixels. */
    public float getTextWidth() {
        return textSizePx;
    }

    public float toPixels(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /** With true a tapped tab's page is shown at once, without the pager's scroll. */
    public void setSnapOnTabClick(boolean snapOnTabClick) {
        this.snapOnTabClick = snapOnTabClick;
    }

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes arrive here as well as taps, so currentTab always follows the pager.
        currentTab = position;
        updateTabSelection(position);
        View tab = getTabView(position);
        if (tab != null) {
            // Centres the tab: with tab left 300, tab width 100 and view width 400, the target is
            // 300 - 150 = 150. A negative target for the first tabs is held inside the scroll
            // range.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
