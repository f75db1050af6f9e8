/*
 * Paged grid for the chat bottom bar: a ViewPager shows one GridView per entry of pages, and a row
 * of dot ImageViews marks the current page. initViews must run after the child views exist, since
 * it looks up the pager and dot container by id, registers this as page listener and installs
 * GridPageAdapter. rebuildPointers, also reached through refresh, re-notifies the adapter, can
 * jump back to page 0 and recreates one dot per pageCount; onPageSelected and updateIndicators
 * keep currentPage and the dot backgrounds in step. The adapter count follows pages.size() while
 * the dots follow pageCount, so both need to agree for the dots to match the pages.
 */
package com.torlarex.wpty.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.miller.parties.R;

import java.util.ArrayList;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.DensityUtils;
import unnamed.PkSvgaPaths;
import androidx.viewpager.widget.PagerAdapter;

/**
 * 聊天底部栏的分页网格，带页码指示圆点
 */
public class WastorBaseViewPage extends RelativeLayout implements AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener {

    public ViewPager viewPager;

    public LinearLayout pointerLayout;

    /**
     * Must be filled before the adapter is installed or notified, because getCount reads its size
     * directly.
     */
    public ArrayList<GridView> pages;

    /**
     * Index of the highlighted dot; rebuildPointers resets it to 0 unless keepPosition is true.
     */
    public int currentPage = 0;

    /**
     * Number of dots to draw and the range passed to PkSvgaPaths.resolveIndex; nothing in this
     * class changes it.
     */
    public int pageCount = 0;

    //页码圆点的样式
    public final int selectedDrawable;
    public final int unselectedDrawable;

    public WastorBaseViewPage(Context context) {
        super(context);
        selectedDrawable = R.drawable.wastor_shape_circle_gray;
        unselectedDrawable = R.drawable.wastor_shape_circle_chat_statu_gray;
    }

    public WastorBaseViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedDrawable = R.drawable.wastor_shape_circle_gray;
        unselectedDrawable = R.drawable.wastor_shape_circle_chat_statu_gray;
    }

    public void initViews() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        viewPager = findViewById(R.id.wastor_chat_bottombar_page);
        pointerLayout = findViewById(R.id.wastor_chat_bottombar_pointer_layout);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
        // The adapter is set last, so the pager asks for pages only after the listener is
        // registered.
        viewPager.setAdapter(new GridPageAdapter());
    }

    /**
     * 刷新网格布局
     */
    public void refresh() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        rebuildPointers(false, true);
    }

    /**
     * 刷新网格布局
     */
    public void rebuildPointers(boolean keepPosition, boolean nudgeFirst) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Because getItemPosition returns -2, this makes the pager drop and re-create every page
        // view.
        viewPager.getAdapter().notifyDataSetChanged();
        if (!keepPosition) {
            currentPage = 0;
            // currentPage is reset before the dots are rebuilt, so updateIndicators below marks
            // the first dot.
            viewPager.setCurrentItem(PkSvgaPaths.resolveIndex(0, pageCount));
        }
        pointerLayout.setVisibility(View.VISIBLE);
        pointerLayout.removeAllViews();
        // Each dot gets 3.34 dp of margin on both sides; with pageCount 0 the row is left empty.
        for (int i = 0; i < pageCount; i++) {
            ImageView pointIcon = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMarginStart(DensityUtils.dpToPx(getContext(), 3.34f));
            params.setMarginEnd(DensityUtils.dpToPx(getContext(), 3.34f));
            pointIcon.setLayoutParams(params);
            pointerLayout.addView(pointIcon);
            // A lone page shows no dot: GONE removes its space from the row, while INVISIBLE still
            // takes up that space.
            if (pageCount == 1) {
                pointIcon.setVisibility(nudgeFirst ? View.GONE : View.INVISIBLE);
            }
        }
        updateIndicators();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    private void updateIndicators() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int childCount = pointerLayout.getChildCount();
        // Dots are matched to pages by child index, so currentPage 2 gives the third dot
        // selectedDrawable and all others unselectedDrawable.
        for (int i = 0; i < childCount; i++) {
            ImageView imageView = (ImageView) pointerLayout.getChildAt(i);
            if (i == currentPage) {
                imageView.setBackgroundResource(selectedDrawable);
            } else {
                imageView.setBackgroundResource(unselectedDrawable);
            }
        }
    }

    @O20OptimizationData
    public transient long counter;

    @O20OptimizationData
    public transient int offset;

    @O20OptimizationData
    public transient float ratio;

    @O20OptimizationData
    public long computeOffset(long delta) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int clampIndex(int val, int max) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /**
     * 按页提供GridView的适配器
     */
    public final class GridPageAdapter extends PagerAdapter {

        @O20OptimizationData
        public transient long stamp;

        @O20OptimizationData
        public transient char marker;

        private GridPageAdapter() {
        }

        @O20OptimizationData
        public float ratioOf(long a, long b) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public int codeOf(char ch) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @Override
        public int getCount() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // -2 is PagerAdapter.POSITION_NONE, telling the pager that every existing page is
            // stale after notifyDataSetChanged.
            return -2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // The GridView itself is returned as the page key, which is why isViewFromObject can
            // compare by identity.
            int realPosition = PkSvgaPaths.resolveIndex(position, getCount());
            container.addView(pages.get(realPosition), 0);
            return pages.get(realPosition);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            ((ViewPager) container).removeView((View) object);
        }
    }

    @O20OptimizationData
    public long getElapsed() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public void onPageSelected(int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The raw pager position is passed through PkSvgaPaths.resolveIndex with pageCount before
        // it becomes currentPage and the dots are recoloured.
        position = PkSvgaPaths.resolveIndex(position, this.pageCount);
        this.currentPage = position;
        updateIndicators();
    }
}
