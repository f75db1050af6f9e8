/*
 * Stacks a horizontal RecyclerView, snapped one page at a time, under a dot indicator centred at
 * the bottom. currentPage is shared: the scroll listener sets it once a scroll settles, the
 * nextPage runnable reads it to pick the next page, and reset puts it back to 0. A full data
 * change on the adapter (onChanged) calls reset, and setAdapter does too. Auto-play needs autoPlay
 * on; startAutoPlay posts the runnable, which then reposts itself, while stopAutoPlay and
 * detaching from the window cancel it.
 */
package com.torlarex.wpty.widgets.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.wpty.widgets.WastorIndicatorView;

/**
 * Paged banner: a horizontal list that snaps one page at a time, with page dots over it. While
 * auto-play is on it moves to the next page every few seconds and wraps after the last one. The
 * height follows the width through the ratio (0 keeps the measured height).
 */
public class WastorBannerView extends FrameLayout {

    /** Told each time the shown page changes. */
    public interface BannerListener {
        /**
         * Called from setCurrentPage after the dots have moved; reset does not call it.
         */
        void onRefresh();
    }

    private static final long AUTO_PLAY_DELAY_MS = 4000L;

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final WastorIndicatorView indicatorView;
    private RecyclerView.Adapter<?> adapter;
    private BannerListener bannerListener;
    /**
     * 0 by default, so onMeasure keeps the given height until a ratio is set.
     */
    private float ratio;
    /**
     * autoPlay is the caller's setting, while playing says whether the nextPage loop is live.
     */
    private boolean autoPlay = true;
    private boolean playing;
    /**
     * Updated only when a scroll settles, not when a smooth scroll starts.
     */
    private int currentPage;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int count = getPageCount();
            // With 0 or 1 page the loop ends without reposting, and it stays off until
            // startAutoPlay runs again.
            if (!playing || count <= 1) {
                return;
            }
            // Wraps after the last page: with 3 pages and currentPage 2, (2 + 1) % 3 = 0 scrolls
            // back to the first.
            recyclerView.smoothScrollToPosition((currentPage + 1) % count);
            postDelayed(this, AUTO_PLAY_DELAY_MS);
        }
    };

    /**
     * Only onChanged is overridden, so range notifications such as notifyItemInserted do not reset
     * the banner.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            reset();
        }
    };

    public WastorBannerView(Context context) {
        this(context, null);
    }

    public WastorBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WastorBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // When the list is idle, the snap helper leaves one page fully visible, and the scroll
        // listener reads that page.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // NO_POSITION, when no page is fully visible, leaves the current page
                    // unchanged.
                    int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position != RecyclerView.NO_POSITION && position != currentPage) {
                        setCurrentPage(position);
                    }
                }
            }
        });
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorView = new WastorIndicatorView(context);
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(indicatorView, indicatorParams);
    }

    private void setCurrentPage(int position) {
        currentPage = position;
        indicatorView.setCurrentIndex(position);
        if (bannerListener != null) {
            bannerListener.onRefresh();
        }
    }

    private int getPageCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Height = width * ratio. */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setHeightRatio(float ratio) {
        setRatio(ratio);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        // Detaches the observer from the old adapter, so that adapter's changes no longer reset
        // this view.
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        reset();
    }

    public void bindAdapter(RecyclerView.Adapter<?> adapter) {
        setAdapter(adapter);
    }

    public void setBannerAdapter(RecyclerView.Adapter<?> adapter) {
        setAdapter(adapter);
    }

    /** Back to the first page, with one dot per page; auto-play restarts if it is on. */
    public void reset() {
        currentPage = 0;
        recyclerView.scrollToPosition(0);
        int count = getPageCount();
        // A single page gets no dots.
        indicatorView.setCount(count > 1 ? count : 0);
        if (autoPlay) {
            startAutoPlay();
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (autoPlay) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    public void startAutoPlay() {
        // Cancels any pending runnable first, so repeated calls never stack two loops.
        stopAutoPlay();
        if (!autoPlay) {
            return;
        }
        playing = true;
        postDelayed(nextPage, AUTO_PLAY_DELAY_MS);
    }

    public void stopAutoPlay() {
        playing = false;
        removeCallbacks(nextPage);
    }

    /** Room left and right of the pages, in pixels. */
    public void setPageMargin(int left, int right) {
        // Without clipping to padding, the neighbouring pages show in the side margins.
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(left, 0, right, 0);
    }

    public void setIndicatorParams(FrameLayout.LayoutParams params) {
        indicatorView.setLayoutParams(params);
    }

    public void setOnBannerChangeListener(BannerListener listener) {
        this.bannerListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Attaching again does not restart the loop; that takes startAutoPlay, setAutoPlay(true)
        // or reset.
        stopAutoPlay();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // For example, a width of 1080 px at ratio 0.4 gives an exact height of 432 px.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
