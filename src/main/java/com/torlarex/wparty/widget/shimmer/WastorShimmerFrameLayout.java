/*
 * Draws its children into an offscreen layer, then recolours what they drew with a moving
 * three-stop gradient: base, highlight, base. showShimmer and hideShimmer switch the recolouring
 * on and off. startShimmer and stopShimmer run a repeating 0-to-1 animator that sets where the
 * band sits.
 */
package com.torlarex.wparty.widget.shimmer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Paints its children in the shimmer's base colour with a highlight band sweeping across them
 * while the shimmer runs.
 */
public class WastorShimmerFrameLayout extends FrameLayout {
    private final Paint paint = new Paint();
    private ShimmerConfig shimmer = new ShimmerConfig();
    private boolean showing;
    private float progress;
    private ValueAnimator animator;

    public WastorShimmerFrameLayout(Context context) {
        super(context);
    }

    public WastorShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WastorShimmerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    {
        setWillNotDraw(false);
        // SRC_IN keeps gradient pixels only where the children already painted, taking their
        // alpha, so their shapes stay and only their colours change.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    public ShimmerConfig getShimmer() {
        return shimmer;
    }

    public void setShimmer(ShimmerConfig config) {
        shimmer = config;
        invalidate();
    }

    public void showShimmer(boolean start) {
        showing = true;
        if (start) {
            startShimmer();
        }
        invalidate();
    }

    public void hideShimmer() {
        stopShimmer();
        showing = false;
        invalidate();
    }

    public void startShimmer() {
        // Cancelling first keeps a single animator alive, so repeated starts don't stack update
        // listeners.
        stopShimmer();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(shimmer.duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopShimmer() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!showing || getWidth() == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // The layer isolates the children, so SRC_IN blends against them alone and not against the
        // pixels behind this view.
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        float band = getWidth() / 2f;
        // The band is half the width and slides from fully off the left edge to fully off the
        // right. With width 200, band is 100, and progress 0.5 gives start 50: the gradient spans
        // 50 to 150 with the highlight at 100. CLAMP paints the base colour everywhere else.
        float start = -band + progress * (getWidth() + band);
        paint.setShader(new LinearGradient(start, 0, start + band, 0,
                new int[]{shimmer.baseColor, shimmer.highlightColor, shimmer.baseColor}, null,
                Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        canvas.restoreToCount(save);
    }

    @Override
    protected void onDetachedFromWindow() {
        // showing stays set, so the children keep the base colour until hideShimmer.
        stopShimmer();
        super.onDetachedFromWindow();
    }
}
