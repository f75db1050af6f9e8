/*
 * Draws pooled like animations on a View and drives their redraw loop. emitLike takes frames of
 * types 1 and 2 from an ItemPool, starts them with a bitmap provider and queues a main-looper
 * message that invalidates the view every 30 ms while any frame is active. Each draw advances
 * every active frame by one fixed step and paints its sprites, scaling LikeSprites around their
 * centre. Ended frames are reset, returned to the pool, and 3000 ms later the listener's onStart
 * is called.
 */
package com.torlarex.wparty.widget.slike;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.AnimationEndListener;
import unnamed.AnimationFrame;
import unnamed.ConfigBuilder;
import unnamed.FrameProvider;
import unnamed.ItemPool;
import unnamed.PaintTarget;
import unnamed.StyleableIds;

public class WastorSuperLikeLayout extends View implements AnimationEndListener {
    public SuperLikeListener listener;
    /**
     * Pool of animation frames obtained by type. Its active items are what draw paints and what
     * keeps the redraw loop running.
     */
    public ItemPool animationManager;
    public LayoutHandler handler;
    public FrameProvider bitmapProvider;

    public WastorSuperLikeLayout(Context context) {
        this(context, null);
    }

    public WastorSuperLikeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WastorSuperLikeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        handler = new WastorSuperLikeLayout.LayoutHandler(this);
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.SuperLikeLayout, defStyleAttr,
                0);
        // Attribute 0 caps the pool size (default 10) and attribute 1 sets the animation time
        // (default 16). The TypedArray is recycled once both are read.
        int maxPool = array.getInteger(0, 10);
        int animationTime = array.getInteger(1, 16);
        array.recycle();

        animationManager = new ItemPool(animationTime, maxPool);
    }

    /**
     * Used both as the redraw delay and as the time step passed to nextFrame, so animation time
     * advances by 30 for each drawn frame, whatever real time has passed.
     */
    private static final long ANIMATE_INTERVAL_TIME = 30;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleanup runs only while frames are active. Removing message 1001 stops the handler from
        // invalidating a detached view.
        if (!isAnimating())
            return;
        animationManager.releaseAll();
        handler.removeMessages(1001);
    }

    @Override
    public void onAnimationEnd(AnimationFrame frame) {
        recycle(frame);
    }

    private void recycle(AnimationFrame frame) {
        Log.v("WastorSuperLikeLayout", "=== WastorAnimationFrame recycle ===");
        // The frame is reset before it goes back to the pool, so the next obtain gets it in a
        // fresh state.
        frame.reset();
        animationManager.release(frame);

        // Fires 3000 ms after each recycled frame.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart();
                }
            }
        }, 3000);
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (!animationManager.hasActiveItems())
            return;

        final List<AnimationFrame> runningAnimations = animationManager.getActiveItems();

        final int size = runningAnimations.size();

        for (int i = size - 1; i >= 0; i--) {
            final AnimationFrame animationFrame = runningAnimations.get(i);
            final List<PaintTarget> sprites = animationFrame.nextFrame(ANIMATE_INTERVAL_TIME);
            for (PaintTarget baseLikeSprite : sprites) {
                final int saveCount = canvas.getSaveCount();
                // A LikeSprite with a nonzero alpha field is scaled around its bitmap centre: an
                // origin of 100 and a width of 40 give a pivot x of 120, with integer division
                // halving the width.
                if (baseLikeSprite instanceof ComboLikeAnimation.LikeSprite) {
                    ComboLikeAnimation.LikeSprite sprite = (ComboLikeAnimation.LikeSprite) baseLikeSprite;
                    if (sprite.getAlpha() != 0) {
                        canvas.save();
                        canvas.scale(sprite.getAlpha(),
                                sprite.getAlpha(),
                                baseLikeSprite.getWidth() + baseLikeSprite.getBitmap().getWidth() / 2,
                                baseLikeSprite.getHeight() + baseLikeSprite.getBitmap().getHeight() / 2);
                    }
                }

                if (baseLikeSprite.getBitmap() != null) {
                    canvas.drawBitmap(baseLikeSprite.getBitmap(), baseLikeSprite.getWidth(), baseLikeSprite.getHeight(), baseLikeSprite.getPaint());
                }
                // Undoes this sprite's scale before the next sprite is drawn. When no save
                // happened, the count is unchanged and this does nothing.
                canvas.restoreToCount(saveCount);
            }
        }
    }



    public FrameProvider getBitmapProvider() {
        // The provider is built only on first use, so one set earlier through setBitmapProvider
        // takes precedence.
        if (bitmapProvider == null) {
            bitmapProvider = new ConfigBuilder(getContext())
                    .build();
        }
        return bitmapProvider;
    }

    public boolean isAnimating() {
        return animationManager.hasActiveItems();
    }

    /**
     * Emit like with different animations
     *
     * @param x              Start X position.
     * @param y              Start Y position.
     * @param bothDirections Whether to start the left side animation; it is only started when not already running.
     * @param leftSide       Whether to start the right side animation.
     * @param animateText    Passed on to the started animations.
     */
    public void emitLike(int x, int y, boolean bothDirections, boolean leftSide, boolean animateText) {
        if (bothDirections) {
            final AnimationFrame leftSideAnimation = animationManager.obtain(1);
            // Type 1 starts only when it is not already running, while type 2 starts on every
            // call, so a repeated tap restarts it.
            if (leftSideAnimation != null && !leftSideAnimation.isRunning()) {
                leftSideAnimation.setAnimationEndListener(this);
                leftSideAnimation.start(animateText, x, y, getBitmapProvider());
            }
        }

        if (leftSide) {
            final AnimationFrame rightSideAnimation = animationManager.obtain(2);
            if (rightSideAnimation != null) {
                rightSideAnimation.setAnimationEndListener(this);
                rightSideAnimation.start(animateText, x, y, getBitmapProvider());
            }
        }

        // Removing any pending message first keeps exactly one redraw tick queued, however often
        // emitLike is called.
        handler.removeMessages(1001);
        handler.sendEmptyMessageDelayed(1001, ANIMATE_INTERVAL_TIME);
    }

    /**
     * Set a {@link SuperLikeListener listener}.
     */
    public void setListener(SuperLikeListener listener) {
        this.listener = listener;
    }

    /**
     * Set a custom {@link FrameProvider FrameProvider}
     * to give frames. If not set, {@link ConfigBuilder ConfigBuilder}
     * is used as default.
     *
     * @param bitmapProvider Custom implementation.
     * @see FrameProvider
     */
    public void setBitmapProvider(FrameProvider bitmapProvider) {
        this.bitmapProvider = bitmapProvider;
    }

    public static final class LayoutHandler extends Handler {

        /**
         * Held weakly so that queued messages do not keep the view alive after it is gone.
         */
        public final WeakReference<WastorSuperLikeLayout> layoutRef;

        public LayoutHandler(WastorSuperLikeLayout layout) {
            super(Looper.getMainLooper());
            layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick invalidates the view and reschedules itself only while frames are active,
            // so the loop ends once the pool drains.
            if (msg.what == 1001) {
                final WeakReference<WastorSuperLikeLayout> ref = layoutRef;
                if (ref != null && ref.get() != null) {
                    ref.get().invalidate();
                    if (ref.get().isAnimating())
                        sendEmptyMessageDelayed(1001, ANIMATE_INTERVAL_TIME);
                }
            }
        }
    }

    /**
     * onStart is called from recycle's delayed post, after a frame has ended, not when an
     * animation begins.
     */
    public interface SuperLikeListener {
        void onStart();
    }
}
