/*
 * Draws a circular countdown indicator: a thin ring, a white arc that starts at the top and runs
 * clockwise in proportion to progress, and a centred label. startAnimation reuses one animator
 * that takes progress from 1 to 0 over 2 seconds, passing each value through setProgress to
 * trigger a redraw. The animator shows the view when it starts and hides it when it stops at
 * progress 0. The label comes from attribute index 3 of the CircleProgressValue styleable, falling
 * back to a string resource.
 */
package com.torlarex.wpty.widgets;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.miller.parties.R;

import unnamed.DensityUtils;
import unnamed.ResourceUtils;
import unnamed.StyleableIds;

public class WastorContinuousGiftView extends View {
    public Paint ringPaint;
    public Paint progressPaint;
    public TextPaint textPaint;

    // 底图圆显示半径
    public float radius;
    public int centerX;
    public int centerY;
    public float baseRadius;
    /**
     * Fixed at 1, so progress is a fraction of a full circle.
     */
    public float maxProgress;
    public float progress;
    public String text = ResourceUtils.getString(R.string.wastor_continuous_gift);
    public ValueAnimator animator;

    public WastorContinuousGiftView(Context context) {
        this(context, null);
    }

    public WastorContinuousGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initPaints();
    }

    /**
     * The TypedArray must be recycled after use; an empty or missing attribute keeps the default
     * label.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                StyleableIds.CircleProgressValue,
                0, 0);
        if (!TextUtils.isEmpty(typedArray.getString(3))) {
            this.text = typedArray.getString(3);
        }
        typedArray.recycle();
        maxProgress = 1f;
    }

    private void initPaints() {
        // 内圈空心圆圈
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(getResources().getColor(R.color.wastor_pure_white_60));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(DensityUtils.dp(1.0f));

        // 外圈进度
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(DensityUtils.dp(2.0f));

        // 文字
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getResources().getDimension(R.dimen.wastor_continuous_gift_size));
    }

    /**
     * 设置进度
     */
    public void setProgress(float count) {
        // Redraws only on a real change; postInvalidate may be called from any thread.
        if (count != this.progress) {
            this.progress = count;
            postInvalidate();
        }
    }

    /**
     * 启动进度倒计时动画
     */
    public void startAnimation() {
        // Ending a running animation first jumps its progress to 0, which hides the view before
        // the restart shows it again.
        cancelAnimation();
        // The animator and its listeners are created once and then reused, so repeated starts do
        // not add more listeners.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(1, 0f);
            animator.setDuration(2000);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    setProgress(value);
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // A run stopped with end() also reaches 0, so it hides the view too.
                    if (progress == 0) {
                        setVisibility(GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (progress == 0) {
                        setVisibility(GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        animator.start();
    }

    public void cancelAnimation() {
        if (animator != null) {
            // end() rather than cancel() jumps straight to the final value 0, so progress drops to
            // zero and the end listener hides the view.
            animator.end();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimation();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The background, if one is set, is drawn by hand.
        if (getBackground() != null) {
            getBackground().draw(canvas);
        }
        // 获取圆心的x坐标
        centerX = getWidth() / 2;
        centerY = this.getHeight() / 2;
        if (getWidth() > getHeight()) {
            baseRadius = centerY * 0.571f;
        } else {
            baseRadius = centerX * 0.571f;
        }
        radius = baseRadius;
        // 内圈空心圆圈
        RectF oval3 = new RectF();
        oval3.left = (centerX - radius);
        oval3.top = (centerY - radius);
        oval3.right = (centerX - radius) + 2 * radius;
        oval3.bottom = (centerY - radius) + 2 * radius;
        canvas.drawArc(oval3, 0, 360, false, ringPaint);
        if (getWidth() > getHeight()) {
            baseRadius = centerY * 0.571f;
        } else {
            baseRadius = centerX * 0.571f;
        }
        radius = baseRadius;
        // 外圈进度
        if (progress > 0) {
            RectF oval = new RectF();
            oval.left = (centerX - radius);
            oval.top = (centerY - radius);
            oval.right = (centerX - radius) + 2 * radius;
            oval.bottom = (centerY - radius) + 2 * radius;
            // The sweep is progress over maxProgress times 360 degrees from -90 (12 o'clock);
            // progress 0.5 gives a 180-degree arc.
            float roundValue = progress / maxProgress * 360;
            canvas.drawArc(oval, -90, roundValue, false, progressPaint);
        }

        // 绘制文字
        if (!TextUtils.isEmpty(text)) {
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float fontTop = fontMetrics.top;
            float fontBottom = fontMetrics.bottom;
            // fontMetrics.top is negative, so subtracting the average of top and bottom moves the
            // baseline down until the text box is centred vertically.
            float baseLineY = getMeasuredHeight() * 0.5f - fontTop / 2 - fontBottom / 2;
            canvas.drawText(text, getMeasuredWidth() * 0.5f, baseLineY, textPaint);
        }
    }

}
