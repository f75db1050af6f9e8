/*
 * Plays a short swoop animation for room gifts over a FrameLayout. enqueue buffers each gift with
 * its origin box and posts one FlushTask to the container. That task drains the buffer, centres a
 * pooled ImageView for each gift, loads its picture and animates it from the centre out to the
 * origin box. When an animation ends or is cancelled, a delayed task detaches the view and returns
 * it to the pool. The pending list, the running flag and the pool are shared across these steps,
 * so gifts enqueued before the flush runs join the same batch.
 */
package unnamed;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class GiftSwoopController {
    
    // ── 常量 ──
    public static final int ITEM_SIZE = DensityUtils.dpToPx(90.0F);

    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;

    // ── 视图 ──
    public final FrameLayout container;
    /**
     * Pool of detached ImageViews that obtainImageView reuses; it is a raw list, so entries are
     * cast back to ImageView when taken.
     */
    public final ArrayList recycledViews = new ArrayList();

    // ── 队列 ──
    public final ArrayList<PendingGift> pendingGifts = new ArrayList<>();
    /**
     * Set when a flush is posted and cleared when FlushTask finishes; while it is set, enqueue
     * only adds to pendingGifts and posts no second flush.
     */
    public final AtomicBoolean running = new AtomicBoolean(false);
    public final FlushTask flushTask = new FlushTask();

    public GiftSwoopController(FrameLayout parentHolder) {
        // The inner layout with the swoop id is preferred and the holder is the fallback, so
        // container is never null once the constructor returns.
        FrameLayout inner = parentHolder.findViewById(R.id.wastor_vsGiftSwoopLayout);
        container = (inner != null) ? inner : parentHolder;
    }

    @O20OptimizationData
    public float unitFloat(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void touchSign() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public void enqueue(RoomGiftInfo gift, int originX, int originY, int size) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Null gifts are dropped silently, and so is anything thrown below, so the caller never
        // sees an exception from a bad gift.
        if (gift == null || container == null) return;
        try {
            // Gifts with a non-empty effectUrl and a positive effectDuration get no swoop; a gift
            // with an effect URL but a duration of 0 still swoops.
            if (!StringUtils.isEmpty(gift.effectUrl) && gift.effectDuration > 0.0F) return;
            PendingGift pending = new PendingGift();
            pending.gift = gift;
            pending.size = size;
            pending.posX = originX;
            pending.posY = originY;
            pendingGifts.add(pending);
            // Only the first enqueue of a batch posts flushTask; later ones before it runs join
            // that batch.
            if (!running.get()) {
                running.set(true);
                container.post(flushTask);
            }
        } catch (Exception ignored) { }
    }

    public ImageView obtainImageView() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ImageView v;
        synchronized (recycledViews) {
            // Takes the oldest pooled view under the pool's lock, or null when the pool is empty,
            // in which case a new view is built from the application context.
            v = recycledViews.isEmpty() ? null : (ImageView) recycledViews.remove(0);
        }
        if (v == null) {
            v = new ImageView(WastorApplication.getContext());
        }
        // A reused view keeps the translation and scale its last animation left (scale ends at 0),
        // so each value is reset before reuse.
        v.setTranslationX(0);
        v.setTranslationY(0);
        v.setImageAlpha(255);
        v.setScaleX(1.0f);
        v.setScaleY(1.0f);
        v.setEnabled(false);
        v.setClickable(false);
        return v;
    }

    public void recycleImageView(ImageView v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (v == null) return;
        ViewParent parent = v.getParent();
        // The view is detached first because addView rejects a child that still has a parent, and
        // the pooled view is added to the container again later.
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(v);
        }
        recycledViews.add(v);
    }

    /**
     * Runs one 900 ms linear animation. Scale pops from 0 to 1.3 by 162 ms, settles to 1.0 at 270
     * ms and holds until 315 ms, eases to 0.8 by 630 ms, holds until 684 ms, then shrinks to 0 at
     * 900 ms. Translation stays at 0 for 180 ms, then moves to (dx, dy).
     */
    private void startSwoop(final ImageView view, int dx, int dy) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        PropertyValuesHolder yPvhZoom = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.18f, 1.3f),
                Keyframe.ofFloat(0.3f, 1.0f),
                Keyframe.ofFloat(0.35f, 1.0f),
                Keyframe.ofFloat(0.70f, 0.8f),
                Keyframe.ofFloat(0.76f, 0.8f),
                Keyframe.ofFloat(1f, 0f));
        final ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                        Keyframe.ofFloat(0f, 0f),
                        Keyframe.ofFloat(0.18f, 1.3f),
                        Keyframe.ofFloat(0.3f, 1.0f),
                        Keyframe.ofFloat(0.35f, 1.0f),
                        Keyframe.ofFloat(0.70f, 0.8f),
                        Keyframe.ofFloat(0.76f, 0.8f),
                        Keyframe.ofFloat(1f, 0f)),
                yPvhZoom,
                PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                        Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(0.2f, 0f), Keyframe.ofFloat(1f, dx)),
                PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y,
                        Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(0.2f, 0f), Keyframe.ofFloat(1f, dy)));
        anim.setDuration(900);
        // A linear interpolator makes keyframe fractions equal elapsed time, so 0.2 falls exactly
        // 180 ms into the run.
        anim.setInterpolator(new LinearInterpolator());
        anim.addListener(new SwoopAnimatorListener(this, view));
        anim.start();
    }

    /**
     * One buffered gift. posX and posY are the left and top of its origin box and size is the
     * box's side; FlushTask subtracts container-relative centres from them, so they must be in the
     * container's coordinates.
     */
    public final class PendingGift {
        @O20OptimizationData
        public transient float spareFloat;
        @O20OptimizationData
        public transient char spareChar;
        @O20OptimizationData
        public transient long spareLong;
        public RoomGiftInfo gift;
        public int size, posX, posY;

        @O20OptimizationData
        public float unitFloat(float value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public void touchSign(char first, char second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public int unitInt() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }
    }

    private class FlushTask implements Runnable {
        @O20OptimizationData
        public transient long spareLong;
        @O20OptimizationData
        public transient int spareInt;
        @O20OptimizationData
        public transient float spareFloat;

        @O20OptimizationData
        public float unitFloat(long value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public long unitLong(int first, int second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public float unitRatio() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @Override
        public void run() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            try {
                // Copying and then clearing frees the buffer for new enqueues; the copied gifts
                // are lost if the check below fails.
                ArrayList<PendingGift> batch = new ArrayList<>(pendingGifts);
                pendingGifts.clear();
                int parentW = container.getWidth();
                int parentH = container.getHeight();
                // Top-left position of a centred ITEM_SIZE view; for example, a 1080 by 1920
                // container with ITEM_SIZE 270 gives 405 and 825.
                int targetX = (parentW - ITEM_SIZE) / 2;
                int targetY = (parentH - ITEM_SIZE) / 2;
                // A value of zero or less means the container is not laid out yet or is smaller
                // than one item, and the whole batch is dropped.
                if (targetX > 0 && targetY > 0) {
                    for (PendingGift pending : batch) {
                        RoomGiftInfo gift = pending.gift;
                        String url = StringUtils.isEmpty(gift.previewUrl)
                                ? gift.getIconUrl() : gift.previewUrl;
                        ImageView imgView = obtainImageView();
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ITEM_SIZE, ITEM_SIZE);
                        // Gravity.CENTER puts the view's left and top at targetX and targetY, so
                        // translation is measured from there.
                        lp.gravity = Gravity.CENTER;
                        container.addView(imgView, lp);
                        ImageLoader.getInstance().load(url, imgView);
                        // Centres the view on the origin box. With targetX 405, ITEM_SIZE 270,
                        // posX 100 and size 150, offsetX is -305 + -60 = -365, so the view's left
                        // lands at 40 and its centre at 175, the middle of the 100 to 250 box.
                        int offsetX = (pending.posX - targetX) + (pending.size - ITEM_SIZE) / 2;
                        int offsetY = (pending.posY - targetY) + (pending.size - ITEM_SIZE) / 2;
                        startSwoop(imgView, offsetX, offsetY);
                    }
                }
            } catch (Exception ignored) { }
            // Cleared outside the try, so a failed flush still lets the next enqueue post a new
            // one.
            running.set(false);
        }
    }

    private class SwoopAnimatorListener implements Animator.AnimatorListener {
        @O20OptimizationData
        public transient int spareInt;
        @O20OptimizationData
        public transient float spareFloat;
        private final GiftSwoopController controller;
        private final ImageView view;
        SwoopAnimatorListener(GiftSwoopController controller, ImageView view) {
            this.controller = controller;
            this.view = view;
        }
        @O20OptimizationData
        public int unitInt(int first, int second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }
        @O20OptimizationData
        public long unitLong() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }
        @Override
        public void onAnimationStart(Animator animation) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }
        @Override
        public void onAnimationRepeat(Animator animation) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }
        @Override
        public void onAnimationEnd(Animator animation) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Recycling is posted to the container 100 ms later instead of being done inside the
            // callback.
            container.postDelayed(new RecycleOnEndTask(this), 100);
        }
        @Override
        public void onAnimationCancel(Animator animation) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            container.postDelayed(new RecycleOnCancelTask(this), 100);
        }
    }

    /**
     * Posted after a finished swoop; detaches the listener's view and returns it to the pool.
     */
    private class RecycleOnEndTask implements Runnable {
        @O20OptimizationData
        public transient float spareFloat;
        @O20OptimizationData
        public transient char spareChar;
        @O20OptimizationData
        public transient long spareLong;
        private final SwoopAnimatorListener listener;

        RecycleOnEndTask(SwoopAnimatorListener listener) {
            this.listener = listener;
        }

        @O20OptimizationData
        public long unitLong() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public long charToUnit(char value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public long pairToUnit(long first, long second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @Override
        public void run() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            listener.controller.recycleImageView(listener.view);
        }
    }

    /**
     * Does the same recycling as RecycleOnEndTask, after a cancelled swoop.
     */
    private class RecycleOnCancelTask implements Runnable {
        @O20OptimizationData
        public transient char spareChar;
        @O20OptimizationData
        public transient long spareLong;
        private final SwoopAnimatorListener listener;

        RecycleOnCancelTask(SwoopAnimatorListener listener) {
            this.listener = listener;
        }

        @O20OptimizationData
        public float unitFloat(char value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public void touchSign(long first, long second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @Override
        public void run() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            listener.controller.recycleImageView(listener.view);
        }
    }

}
