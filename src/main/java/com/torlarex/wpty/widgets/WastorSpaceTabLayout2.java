package com.torlarex.wpty.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wpty.page.activity.WastorRingCPActivity.TabDataAdapter;
import com.torlarex.wpty.page.activity.WastorRingCPActivity.TabSelectCallback;

import unnamed.WastorConstants;
import unnamed.DensityUtils;
import unnamed.TabAdapter;

/**
 * Horizontally scrolling row of equal-width text tabs built from the adapter, which must be a
 * TabDataAdapter or the casts below throw.
 */
public class WastorSpaceTabLayout2 extends RelativeLayout {

    public interface TabListener{
    }

    public final LinearLayout tabContainer;
    public final HorizontalScrollView scrollView;

    public TabAdapter adapter;

    public TabListener listener;

    public WastorSpaceTabLayout2(Context context) {
        this(context, null);
    }

    public WastorSpaceTabLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        final Resources resources = context.getResources();
        final int tabHeight = resources.getDimensionPixelSize(R.dimen.wastor_tab_height);

        scrollView = new HorizontalScrollView(context);
        scrollView.setId(R.id.wastor_tab_layout_id);
        // Fill viewport stretches the tab row to the full width when the tabs are narrower than
        // the screen.
        scrollView.setFillViewport(true);
        scrollView.setHorizontalScrollBarEnabled(false);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(scrollView, params);

        tabContainer = new LinearLayout(context);
        ViewGroup.LayoutParams params1 =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabHeight);
        tabContainer.setPadding(DensityUtils.dpToPx(5.0f), DensityUtils.dpToPx(5.0f), DensityUtils.dpToPx(5.0f), DensityUtils.dpToPx(5.0f));
        scrollView.addView(tabContainer, params1);
    }

    /**
     * One tab: a centred title plus a 7dp unread dot at the end edge, hidden until shown.
     */
    public static class WastorTabView extends RelativeLayout{

        public TextView titleView;

        public View unreadDot;

        public WastorTabView(Context context) {
            super(context);
            buildViews();
        }

        public int index;

        public int getIndex() {
            return index;
        }

        public void buildViews(){
            titleView = new TextView(getContext());
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            final int margin = getResources().getDimensionPixelSize(R.dimen.wastor_14px);
            titleView.setCompoundDrawablePadding(margin);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextColor(Color.parseColor("#8C8995"));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
            addView(titleView, params);

            unreadDot = new View(getContext());
            LayoutParams dotLp = new LayoutParams(DensityUtils.dpToPx(7.0f), DensityUtils.dpToPx(7.0f));
            dotLp.addRule(RelativeLayout.ALIGN_PARENT_END);
            dotLp.setMarginEnd(DensityUtils.dpToPx(13.0f));
            dotLp.setMargins(0, DensityUtils.dpToPx(4.0f), 0, 0);
            unreadDot.setBackgroundResource(R.drawable.wastor_shape_home_unread);
            addView(unreadDot, dotLp);
            unreadDot.setVisibility(GONE);
        }

        /**
         * The text colour is the same in both states, so only the rounded background marks the
         * selection.
         */
        public void applySelectedStyle(boolean selected) {
            if (selected) {
                titleView.setTextColor(getResources().getColor(R.color.wastor_t1));
                setBackgroundResource(R.drawable.wastor_shape_bg_white_p100_r90);
            } else {
                titleView.setTextColor(getResources().getColor(R.color.wastor_t1));
                setBackgroundResource(0);
            }
        }

        public void setTitle(CharSequence title) {
            titleView.setText(title);
        }
    }

    public WastorTabView createTabView(){
        return new WastorTabView(getContext());
    }

    /**
     * Rebuilds every tab from the adapter; a null title becomes an empty string.
     */
    public void populateTabs(){
        tabContainer.removeAllViews();

        TabDataAdapter adapter = (TabDataAdapter) this.adapter;
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getTitle(i);
            addTab(i, title != null ? title : "");
        }

        // A stored index beyond the count is pulled back to the last tab; with zero tabs it
        // becomes -1, which matches no child.
        if (selectedIndex > count){
            selectedIndex = count - 1;
        }

        requestLayout();

        // Posted so it runs after layout, when the selected tab's getLeft() is known and the
        // scroll lands correctly.
        post(new Runnable() {
            @Override
            public void run() {
                final int selectedIndex = WastorSpaceTabLayout2.this.selectedIndex;
                // In a right-to-left layout the index is mirrored here and mirrored again in selectTab, so
                // applySelection gets the stored index back; with 4 tabs, 1 becomes 2 and then 1.
                selectTab(WastorConstants.isRtl() ? ((TabDataAdapter) WastorSpaceTabLayout2.this.adapter).getCount() - 1 - selectedIndex : selectedIndex);
                if (WastorConstants.isRtl()) {
                    // Right-to-left then scrolls to the far end of the row.
                    scrollView.scrollTo(tabContainer.getWidth(), 0);
                }
            }
        });
    }

    public void setAdapter(TabAdapter adapter){
        this.adapter = adapter;
        populateTabs();
    }

    /**
     * In a right-to-left layout the index is mirrored as count - 1 - index; with 5 tabs, index 0 selects the
     * last child.
     */
    public void selectTab(int index){
        applySelection(WastorConstants.isRtl() ? ((TabDataAdapter)adapter).getCount() - 1 - index : index);
    }

    public int selectedIndex;

    public void setListener(TabListener listener) {
        this.listener = listener;
    }

    /**
     * A click selects the tab's own index with no test-mode mirroring, then notifies the listener,
     * which must be a TabSelectCallback.
     */
    public final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WastorTabView tabView = (WastorTabView) v;
            final int oldSelected = selectedIndex;
            final int selectedIndex = tabView.getIndex();
            applySelection(selectedIndex);
            ((TabSelectCallback)listener).onTabSelected(selectedIndex);
        }
    };

    private void addTab(int index, CharSequence title) {
        WastorTabView tabView = createTabView();

        tabView.index = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(tabClickListener);
        tabView.setTitle(title);

        // Width MATCH_PARENT with weight 1 shares the row equally among all tabs.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
        tabContainer.addView(tabView, lp);
    }

    /**
     * Stores the index and marks only the matching child as selected; an out-of-range index leaves
     * every tab unselected and skips the scroll.
     */
    private void applySelection(int index) {
        this.selectedIndex = index;

        final ViewGroup container = tabContainer;
        final int childCount = container.getChildCount();

        View selectedView = null;

        for (int i = 0; i < childCount; i++) {
            View childView = container.getChildAt(i);
            final boolean selected = i == index;
            childView.setSelected(selected);

            if (selected){
                ((WastorTabView)childView).applySelectedStyle(true);
                selectedView = childView;
            }else{
                ((WastorTabView)childView).applySelectedStyle(false);
            }
        }

        if (selectedView != null){
            // Brings the selected tab's left edge, less its start margin, to the left of the
            // viewport; HorizontalScrollView clamps scrollTo to the content range.
            int scrollX = selectedView.getLeft() - ((LinearLayout.LayoutParams)selectedView.getLayoutParams()).getMarginStart();
            scrollView.scrollTo(scrollX, 0);
        }
    }
}
