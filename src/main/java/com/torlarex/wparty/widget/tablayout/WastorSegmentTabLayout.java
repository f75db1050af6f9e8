package com.torlarex.wparty.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.SelectionListener;

/**
 * A row of segment tabs of equal width, each a title on its own background; the current one is
 * selected. Tapping another tab selects it and reports onSelectionCleared (the tab left for the
 * new one); tapping the current tab reports onSelectionChanged.
 */
public class WastorSegmentTabLayout extends LinearLayout {
    private SelectionListener listener;
    private int currentTab;

    public WastorSegmentTabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public WastorSegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabSelectListener(SelectionListener listener) {
        this.listener = listener;
    }

    /** One tab a title, each on the background of the same index. */
    public void setTabData(String[] titles, int[] backgrounds) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.BLACK);
            tab.setBackgroundResource(backgrounds[i]);
            tab.setOnClickListener(v -> {
                boolean reselected = index == currentTab;
                setCurrentTab(index);
                if (listener != null) {
                    if (reselected) {
                        listener.onSelectionChanged(index);
                    } else {
                        listener.onSelectionCleared(index);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setCurrentTab(Math.min(currentTab, Math.max(0, titles.length - 1)));
    }

    public int getTabCount() {
        return getChildCount();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int index) {
        currentTab = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }
}
