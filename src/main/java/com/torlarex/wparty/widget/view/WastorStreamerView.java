/*
 * Paints a shine band that sweeps endlessly across a rounded rectangle. A horizontal gradient,
 * clear at both ends and partly opaque white in the middle, is rebuilt for each new size; each
 * frame rotates it 20 degrees about the center and shifts it sideways by the animator's progress.
 * The animator only triggers redraws, and runs while the view is attached and visible.
 */
package com.torlarex.wparty.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import unnamed.DensityUtils;
import unnamed.MapUtils;

public class WastorStreamerView extends View {
    public final Paint paint = new Paint();
    public final Matrix matrix = new Matrix();
    public final RectF bounds = new RectF();
    /**
     * The colors pair with positions index by index: clear at 25% and 75% of the width, nearly a
     * hard-edged bright band around the middle.
     */
    public final int[] colors = new int[]{0x00ffffff, 0xa0ffffff, 0xa0ffffff, 0x00ffffff};
    public final float[] positions = new float[]{0.25f, 0.4995f, 0.5001f, 0.75f};
    public ValueAnimator animator = null;

    public WastorStreamerView(Context context) {
        this(context, null);
    }

    public WastorStreamerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WastorStreamerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupAnimator();
    }

    private float interpolate(float min, float max, float progress) {
        // Arguments are handed to MapUtils.interpolate reordered as max, min, progress, min; the
        // result is the band's horizontal offset.
        return MapUtils.interpolate(max, min, progress, min);
    }

    private void onAnimationUpdate(ValueAnimator animator) {
        invalidate();
    }

    private void setupAnimator() {
        // When rebuilding a running animator it is restarted afterwards; from the constructor
        // animator is null, so nothing starts there.
        boolean wasStarted = false;
        if (animator != null) {
            wasStarted = animator.isStarted();
            animator.cancel();
            animator.removeAllUpdateListeners();
        }
        // Progress runs from 0 to 1.625 in 1300 ms and repeats forever; the 500 ms delay applies
        // before the first cycle only.
        animator = ValueAnimator.ofFloat(0, 1.625f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1300);
        animator.setStartDelay(500);
        animator.addUpdateListener(this::onAnimationUpdate);
        if (wasStarted)
            animator.start();
    }

    public void startAnimation() {
        // The isStarted check keeps attach and visibility callbacks from restarting a cycle
        // already in progress.
        if (animator != null && !animator.isStarted())
            animator.start();
    }

    public void stopAnimation() {
        if (animator != null)
            animator.cancel();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient spans the full width, so its color stops scale with the view.
        final LinearGradient gradient = new LinearGradient(0, 0, w, 0,
                colors, positions, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        bounds.set(0, 0, w, h);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float angle = 20;
        float tan = (float) Math.tan(Math.toRadians(angle));

        RectF bounds = this.bounds;
        // The travel distance covers the width plus the extra reach of the tilted band: for 300 by
        // 100, tan 20° is about 0.364, so delta is about 336.4.
        float delta = bounds.width() + bounds.height() * tan;

        float progress = animator != null ? (float) animator.getAnimatedValue() : 0f;
        float offset = interpolate(-delta, delta, progress);
        Matrix matrix = this.matrix;
        matrix.reset();
        // Rotation is about the view's center, then the translation slides the tilted band
        // horizontally.
        matrix.setRotate(angle, bounds.width() / 2, bounds.height() / 2);
        matrix.postTranslate(offset, 0f);

        Paint paint = this.paint;
        paint.getShader().setLocalMatrix(matrix);

        canvas.drawRoundRect(bounds, DensityUtils.cornerRadius, DensityUtils.cornerRadius, paint);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any non-visible state cancels the animator; becoming visible again starts it.
        if (visibility != View.VISIBLE)
            stopAnimation();
        else
            startAnimation();

    }
}
