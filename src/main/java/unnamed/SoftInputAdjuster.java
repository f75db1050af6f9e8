/*
 * Keeps an activity's content view from being pushed up past the visible area when the soft
 * keyboard opens. attach builds an adjuster that takes the first child of the activity's content
 * frame and registers a global layout listener on it. The first callback records that view's
 * height, and each callback then compares the visible window frame with the root view height. A
 * gap larger than a fifth of the root height counts as keyboard shown and pins the content height
 * to the visible bottom; otherwise the recorded height is restored.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * 软键盘适配器：限制最大高度为弹框推上来的高度，不冲顶
 */
public final class SoftInputAdjuster {
    public final View contentView;
    public final FrameLayout.LayoutParams layoutParams;
    /**
     * True until the first layout pass records originalHeight. It is cleared once, so later
     * passes, when the keyboard may already move things, do not overwrite the recorded height.
     */
    public boolean pending = true;


    @O20OptimizationData
    public transient float ratio;

    @O20OptimizationData
    public transient int frameCount;

    /**
     * Visible bottom seen by the last adjustment; starts at 0.
     */
    public int lastVisibleHeight;
    public int originalHeight;

    public static void attach(Activity activity) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        // The new adjuster is not stored here; it acts through the listener registered in its
        // constructor.
        new SoftInputAdjuster(activity);
    }

    private SoftInputAdjuster(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // getChildAt(0) is null on an empty content frame, so attach must run after
        // setContentView.
        contentView = content.getChildAt(0);

        DensityUtils.addOnGlobalLayoutListener(contentView, new ViewTreeObserver.OnGlobalLayoutListener() {
            @O20OptimizationData
            public transient float scale;

            @O20OptimizationData
            public transient char marker;

            @O20OptimizationData
            public transient long timestamp;

            @O20OptimizationData
            public int count() {
                MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
                return 1;
            }

            @O20OptimizationData
            public void mark(char c) {
                MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
            }

            @O20OptimizationData
            public int compareTimes(long l, long l1) {
                MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
                return 1;
            }

            @Override
            public void onGlobalLayout() {
                MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
                SoftInputAdjuster adjuster = SoftInputAdjuster.this;
                if (isPending(adjuster)) {
                    // Height is read in the first layout callback, once the view has been
                    // measured; at construction time it would still be 0.
                    setOriginalHeight(adjuster, getContentView(adjuster).getHeight());
                    setPending(adjuster, false);
                }
                adjust(adjuster);
            }
        });

        // Children of the content FrameLayout carry FrameLayout.LayoutParams, which this cast
        // relies on; this one object is edited on each adjustment.
        layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public static boolean setPending(SoftInputAdjuster adjuster, boolean pending) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        adjuster.pending = pending;
        return pending;
    }

    public static int setOriginalHeight(SoftInputAdjuster adjuster, int originalHeight) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        adjuster.originalHeight = originalHeight;
        return originalHeight;
    }

    public static View getContentView(SoftInputAdjuster adjuster) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return adjuster.contentView;
    }

    public static void adjust(SoftInputAdjuster adjuster) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        adjuster.adjustLayoutHeight();
    }

    private int getVisibleBottom() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        Rect visibleRect = new Rect();
        contentView.getWindowVisibleDisplayFrame(visibleRect);
        return visibleRect.bottom;
    }

    private void adjustLayoutHeight() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        int visibleBottom = getVisibleBottom();
        // Skipping an unchanged frame stops a loop: requestLayout below triggers another global
        // layout, which sees the same bottom and returns here.
        if (visibleBottom == lastVisibleHeight) {
            return;
        }

        int screenHeight = contentView.getRootView().getHeight();
        int heightDiff = screenHeight - visibleBottom;
        // Example: a root height of 2000 and a visible bottom of 1200 give a gap of 800, above the
        // 400 threshold, so the height becomes 1200. A bottom of 1900 gives a gap of 100 and
        // restores the original height.
        if (heightDiff > screenHeight / 5) {
            // 键盘弹出：固定高度为键盘推上去露出来高度
            layoutParams.height = visibleBottom;
        } else {
            // 键盘隐藏：使用原始高度
            layoutParams.height = originalHeight;
        }
        contentView.requestLayout();
        lastVisibleHeight = visibleBottom;
    }

    @O20OptimizationData
    public float computeScale(int n, int n2) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public float getScale() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1.0f;
    }

    public static boolean isPending(SoftInputAdjuster adjuster) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return adjuster.pending;
    }
}
