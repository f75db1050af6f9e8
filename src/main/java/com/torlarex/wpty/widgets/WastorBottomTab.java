package com.torlarex.wpty.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miller.parties.R;

/**
 * The home screen's bottom bar: one child a tab (Party, Moments, Messages, Me), the selected one
 * marked selected, and the unread badge over the Messages tab.
 */
public class WastorBottomTab extends LinearLayout {

    public interface TabListener {
        void onTabSelected(int index);
    }

    private TabListener tabListener;
    private int selectedIndex = -1;

    public WastorBottomTab(Context context) {
        super(context);
    }

    public WastorBottomTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabListener != null) {
                        tabListener.onTabSelected(index);
                    }
                }
            });
        }
    }

    public void setTabListener(TabListener listener) {
        tabListener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Marks the tab at index as selected; the others are unselected. */
    public void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            setSelectedDeep(getChildAt(i), i == index);
        }
    }

    /** Shows count on the Messages tab's badge ("99+" above 99), hides it at 0. */
    public void setUnreadCount(int count) {
        TextView badge = findViewById(R.id.wastor_main_unread);
        badge.setVisibility(count > 0 ? VISIBLE : GONE);
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    private static void setSelectedDeep(View view, boolean selected) {
        view.setSelected(selected);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setSelectedDeep(group.getChildAt(i), selected);
            }
        }
    }
}
