package com.torlarex.wparty.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.miller.parties.R;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

/**
 * Material TabLayout joined to a ViewPager2 through a TabLayoutMediator. A selected width above 0
 * draws the indicator at that width, centred under the tab.
 */
public class WastorTabLayout2 extends TabLayout {
    private int selectedWidth;
    private TabLayoutMediator mediator;
    private Drawable indicatorSource;

    public WastorTabLayout2(Context context) {
        super(context);
    }

    /** Inflated with the application context too (the gift panel), so the app theme is put over the context's. */
    public WastorTabLayout2(Context context, AttributeSet attrs) {
        super(new ContextThemeWrapper(context, R.style.WastorAppTheme), attrs);
    }

    public WastorTabLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(new ContextThemeWrapper(context, R.style.WastorAppTheme), attrs, defStyleAttr);
    }

    /**
     * Titles tab i with the i-th string of the list.
     */
    public static void configureTab(List<?> titles, TabLayout.Tab tab, int position) {
        tab.setText(String.valueOf(titles.get(position)));
    }

    /**
     * Replaces any earlier mediator, so a pager can be bound again after its pages change.
     */
    public void attachViewPager(ViewPager2 viewPager, TabLayoutMediator.TabConfigurationStrategy strategy) {
        if (mediator != null) {
            mediator.detach();
        }
        mediator = new TabLayoutMediator(this, viewPager, strategy);
        mediator.attach();
    }

    public void bindViewPager(ViewPager2 viewPager, TabLayoutMediator.TabConfigurationStrategy strategy) {
        attachViewPager(viewPager, strategy);
    }

    public void bindViewPager(ViewPager2 viewPager, List<String> titles) {
        attachViewPager(viewPager, (tab, position) -> configureTab(titles, tab, position));
    }

    public void setTitles(ViewPager2 viewPager, List<String> titles) {
        bindViewPager(viewPager, titles);
    }

    public int getSelectedWidth() {
        return selectedWidth;
    }

    public void setSelectedWidth(int width) {
        selectedWidth = width;
        setSelectedTabIndicator(indicatorSource != null ? indicatorSource : getTabSelectedIndicator());
    }

    /**
     * The style is the indicator's gravity: 0 bottom, 1 center, 2 top, 3 stretch.
     */
    public void setIndicatorStyle(int style) {
        setSelectedTabIndicatorGravity(style);
    }

    /**
     * Height of the indicator, in pixels.
     */
    public void setIndicatorOffset(int offset) {
        setSelectedTabIndicatorHeight(offset);
    }

    @Override
    public void setSelectedTabIndicator(@Nullable Drawable drawable) {
        indicatorSource = drawable;
        if (drawable != null && selectedWidth > 0) {
            LayerDrawable layer = new LayerDrawable(new Drawable[]{drawable});
            layer.setLayerWidth(0, selectedWidth);
            layer.setLayerGravity(0, Gravity.CENTER);
            drawable = layer;
        }
        super.setSelectedTabIndicator(drawable);
    }
}
