/*
 * A RecyclerView subclass that shows banner pages through a looping layout manager and a snap
 * helper, and reports page changes to an optional listener. The snap helper's callbacks update its
 * stored last position and call an inner listener, which passes each change on to
 * pageChangeListener when one is set. scrollByPage reports the target page itself before moving. A
 * String tag of "V" selects vertical layout, checked at construction and on every setTag. Each
 * size change is handed to the layout manager, whose F3 returns the stored width or height for the
 * current orientation.
 */
package com.torlarex.wpty.widgets.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Most methods below, including nested ones, begin by shifting the static millerSign right by
 * three and then left by one; for 40 that gives 5, then 10. Constructors do not.
 */
public class WastorRExLoopRecyclerView extends RecyclerView {

    @O20OptimizationData
    public transient int optimizationCount;
    @O20OptimizationData
    public transient float optimizationRatio;

    /**
     * Defaults to true and is pushed to the layout manager by setLoop in init.
     */
    public boolean loop = true;

    public PageSnapHelper snapHelper;
    public WastorLoopLayoutManager layoutManager;

    /**
     * May be null; both places that call it here check for null first.
     */
    public BannerSnapHelper.OnPositionChangedListener pageChangeListener;

    public WastorRExLoopRecyclerView(Context context) {
        this(context, null);
    }

    public WastorRExLoopRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WastorRExLoopRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The layout manager must exist before setLoop runs, or setLoop's null check skips E3. The tag
     * is usually still null at construction, so the starting orientation is horizontal until
     * setTag changes it.
     */
    public void init(Context context) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        layoutManager = new WastorLoopLayoutManager(getContext(), getOrientationFromTag(), false);
        setLoop(loop);
        setLayoutManager(layoutManager);

        snapHelper = new PageSnapHelper();
        // The listener looks up pageChangeListener on every change, so a listener set later
        // through setPageChangeListener still receives events.
        snapHelper.setOnPositionChangedListener(new BannerSnapHelper.OnPositionChangedListener() {
            @O20OptimizationData
            public transient long optimizationStamp;
            @O20OptimizationData
            public transient int optimizationCount;
            @O20OptimizationData
            public transient float optimizationRatio;

            // The three resolve methods ignore their arguments and return fixed values.
            @O20OptimizationData
            public long resolveOptimizationStamp(long value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public int resolveOptimizationCount(int first, int second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public float resolveOptimizationRatio() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @Override
            public void onPositionChanged(int oldPos, int newPos) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                WastorRExLoopRecyclerView view = WastorRExLoopRecyclerView.this;
                if (WastorRExLoopRecyclerView.getPageChangeListener(view) != null) {
                    WastorRExLoopRecyclerView.getPageChangeListener(view).onPositionChanged(oldPos, newPos);
                }
            }
        }).c(this);
        // With lastPosition at 0, the first reported change gives 0 as the old position.
        snapHelper.setLastPosition(0);
    }

    /**
     * If the layout manager is not a WastorLoopLayoutManager, or there is no adapter, nothing
     * happens.
     */
    public void scrollByPage(boolean scrollToNext) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (getLayoutManager() instanceof WastorLoopLayoutManager) {
            if (getAdapter() == null) return;

            int step = scrollToNext ? 1 : -1;
            int currentPage = getCurrentPosition();
            int targetPage;
            // When w3() is true the step is inverted. From page 3, moving next gives 2 in that
            // case and 4 otherwise.
            if (((WastorLoopLayoutManager) getLayoutManager()).w3()) {
                targetPage = currentPage - step;
            } else {
                targetPage = currentPage + step;
            }

            int pageCount = getAdapter().getItemCount();
            // The reported page is reduced modulo the adapter's item count. With 5 items a target
            // of 5 is reported as 0. A negative target is not reported, and a count of zero is
            // skipped so the modulo never divides by zero.
            if (null != pageChangeListener && targetPage >= 0 && pageCount > 0) {
                pageChangeListener.onPositionChanged(currentPage, targetPage % pageCount);
            }

            // M1 receives the target before the modulo, so 5 is passed on as 5.
            M1(targetPage);
        }
    }


    public void scrollToNext() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        scrollByPage(true);
    }

    /**
     * Returns a fixed 1.0 and does not depend on any state.
     */
    @O20OptimizationData
    public float getMaxScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float resolveOptimizationRatio(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }


    /**
     * lastPosition is set first, so the snap helper's next report uses this position as the old
     * one.
     */
    public void setCurrentItem(int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        snapHelper.setLastPosition(position);
        u1(position);
    }


    /**
     * Returns -1 once another kind of layout manager has been set through setLayoutManager.
     */
    public int getCurrentPosition() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return getLayoutManager() instanceof WastorLoopLayoutManager ? ((WastorLoopLayoutManager) getLayoutManager()).n3() : -1;
    }

    /**
     * The flag is stored even when there is no layout manager yet, and it is applied by E3 only
     * when one exists.
     */
    public void setLoop(boolean loop) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.loop = loop;
        if (null != layoutManager) {
            layoutManager.E3(loop);
        }
    }

    public void setOrientation(int orientation) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (null != layoutManager) {
            layoutManager.X2(orientation);
        }
    }

    private int getOrientationFromTag() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        String orientation = getTag() instanceof String ? (String) getTag() : null;
        // Only a tag of "V", in either case, gives vertical; null, empty or any other text gives
        // horizontal. A tag that is not a String also gives horizontal.
        return !TextUtils.isEmpty(orientation) && "V".equalsIgnoreCase(orientation) ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL;
    }

    /**
     * Passing null stops forwarding; the null checks elsewhere keep that from failing.
     */
    public void setPageChangeListener(BannerSnapHelper.OnPositionChangedListener pageChangeListener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * Static accessor that the inner snap listener uses to read the current listener.
     */
    public static BannerSnapHelper.OnPositionChangedListener getPageChangeListener(WastorRExLoopRecyclerView view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return view.pageChangeListener;
    }

    /**
     * Stores the new width and height in the layout manager so that F3 can return them.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onSizeChanged(w, h, oldw, oldh);
        WastorLoopLayoutManager layoutManager = this.layoutManager;
        if (layoutManager != null) {
            layoutManager.setViewSize(w, h);
        }
    }

    /**
     * Every tag change re-reads the orientation, so setting a non-String tag switches back to
     * horizontal.
     */
    @Override
    public void setTag(Object tag) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.setTag(tag);
        setOrientation(getOrientationFromTag());
    }

    @Override
    public void w1(RecyclerView.h adapter) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.w1(adapter);
    }

    /**
     * Snap helper that keeps lastPosition up to date and reports each change to its
     * onPositionChangedListener.
     */
    public static final class PageSnapHelper extends BannerSnapHelper {

        @O20OptimizationData
        public transient int optimizationCount;
        @O20OptimizationData
        public transient float optimizationRatio;

        /**
         * Returns a fixed 1 no matter what dx or dy are.
         */
        @O20OptimizationData
        public long getScrollDuration(int dx, int dy) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        /**
         * The offsets are the target's left edge when horizontal and its top edge when vertical,
         * with 0 on the other axis. A detached view with no parent gets {0, 0}.
         */
        @Override
        public int[] d(RecyclerView.o layoutManager, View targetView) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            int targetPosition = ((RecyclerView.p) targetView.getLayoutParams()).c();
            int targetLeft = targetView.getLeft();
            int targetRight = targetView.getRight();
            int targetTop = targetView.getTop();
            int targetBottom = targetView.getBottom();

            ViewGroup parentView = (ViewGroup) targetView.getParent();
            int[] outOffsets = new int[2];
            if (null == parentView) return outOffsets;


            // the last item counts as reached once it is aligned with the parent's far edge
            boolean isEdge = false;
            // The far-edge test compares against the parent's measured size. For example, a last
            // item whose right edge is 1080 in a 1080-wide parent counts as reached even though
            // its left edge is not 0.
            if (orientation == RecyclerView.HORIZONTAL) {
                isEdge = (targetPosition == layoutManager.v0() - 1) && targetRight == parentView.getMeasuredWidth();
                outOffsets[0] = targetLeft;
                outOffsets[1] = 0;
            } else {
                isEdge = (targetPosition == layoutManager.v0() - 1) && targetBottom == parentView.getMeasuredHeight();
                outOffsets[0] = 0;
                outOffsets[1] = targetTop;
            }

            if (null != onPositionChangedListener) {
                int newPosition = targetPosition;
                int oldPosition = this.lastPosition;
                if (oldPosition != newPosition) {
                    // A change is reported only once the item is aligned. A left edge of 0 reports
                    // it, while a left edge of 120 does not unless the item is the last one and
                    // reached the edge.
                    boolean isOffsetReach = orientation == RecyclerView.HORIZONTAL && (outOffsets[0] == 0 || isEdge)
                            || orientation == RecyclerView.VERTICAL && (outOffsets[1] == 0 || isEdge);
                    if (isOffsetReach) {
                        // lastPosition is updated before the callback, so a later call for the
                        // same item reports nothing.
                        this.lastPosition = targetPosition;
                        onPositionChangedListener.onPositionChanged(oldPosition, newPosition);
                    }
                }
            }
            return outOffsets;
        }

        /**
         * When super.g returns a view, its adapter position is stored and reported, even if it
         * equals the previous one.
         */
        @Override
        public View g(RecyclerView.o layoutManager) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            View snapView = super.g(layoutManager);
            if (null != snapView) {
                int lastPosition = this.lastPosition;
                int newPosition = ((RecyclerView.p) snapView.getLayoutParams()).c();
                this.lastPosition = newPosition;
                onPositionChangedListener.onPositionChanged(lastPosition, newPosition);
            }
            return snapView;
        }

        /**
         * Only positions other than NO_POSITION (-1) are stored and reported.
         */
        @Override
        public int h(RecyclerView.o layoutManager, int velocityX, int velocityY) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            int snapPosition = super.h(layoutManager, velocityX, velocityY);
            if (snapPosition != RecyclerView.NO_POSITION) {
                int lastPosition = this.lastPosition;
                this.lastPosition = snapPosition;
                onPositionChangedListener.onPositionChanged(lastPosition, snapPosition);
            }
            return snapPosition;
        }

        /**
         * Returns a fixed 1 and reads no state.
         */
        @O20OptimizationData
        public int getPageCount() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }


        @Override
        public boolean b(int velocityX, int velocityY) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return super.b(velocityX, velocityY);
        }
    }

    /**
     * viewWidth and viewHeight stay at -1 until the first size change calls setViewSize.
     */
    public static class WastorLoopLayoutManager extends WastorViewPagerLayoutManager {
        @O20OptimizationData
        public transient long optimizationStamp;
        @O20OptimizationData
        public transient int optimizationCount;
        @O20OptimizationData
        public transient float optimizationRatio;
        public float viewWidth = -1.0F;
        public float viewHeight = -1.0F;

        public WastorLoopLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
            // D3 is called with true for every instance, before any other setup.
            D3(true);
        }


        /**
         * The body never uses itemView or offset.
         */
        @Override
        public void G3(View itemView, float offset) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public long getDurationForOffset(float offset) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        /**
         * Before any size is known this returns -1, because both fields start at -1.
         */
        @Override
        @SuppressLint("WrongConstant")
        public float F3() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return (L2() == RecyclerView.VERTICAL) ? viewHeight : viewWidth;
        }

        @O20OptimizationData
        public float getFlingFactor() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @Override
        public boolean I() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return super.I();
        }

        @Override
        public boolean H() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return super.H();
        }

        @O20OptimizationData
        public long computeDuration(long dx, long minVelocity) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        /**
         * When looping is turned off and o3() is negative or greater than v0(), field M is reset
         * to 0 before the superclass handles the flag.
         */
        @Override
        public void E3(boolean loop) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            if (!loop) {
                int currentPos = o3();
                if (currentPos > v0() || currentPos < 0) {
                    M = 0.0F;
                }
            }
            super.E3(loop);
        }


        /**
         * Both sizes are stored first so that they are already in place when P1() runs.
         */
        public void setViewSize(float viewWidth, float viewHeight) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.viewWidth = viewWidth;
            this.viewHeight = viewHeight;
            P1();
        }
    }

}
