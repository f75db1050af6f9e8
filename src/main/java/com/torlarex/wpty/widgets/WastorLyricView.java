/*
 * Hosts a LyricView renderer and keeps it sized to this view and redrawn on a steady timer.
 * initRenderer creates the renderer outside the layout editor and registers a global layout
 * listener. updateLayout copies the current width and height into the renderer and is also called
 * from onMeasure and onSizeChanged. Each onDraw asks the renderer to draw and schedules
 * redrawTask, which invalidates the view 50 ms later and so triggers the next draw. Touch events
 * are not handled.
 */
package com.torlarex.wpty.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.LyricView;

/**
 * 歌词显示控件
 */
public class WastorLyricView extends View {
    @O20OptimizationData
    public transient char optimizationChar;
    @O20OptimizationData
    public transient long optimizationLong;
    /**
     * A single instance, so that removeCallbacks in onDraw can cancel the pending redraw before a
     * new one is posted.
     */
    public final InvalidateRunnable redrawTask = new InvalidateRunnable();
    /**
     * Stays null in edit mode. onDraw and updateLayout check for that, while setLyricPosition and
     * setLyricScroll expect a renderer.
     */
    public LyricView lyricRenderer = null;

    public WastorLyricView(Context context) {
        super(context);
        initRenderer(context);
    }

    public WastorLyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRenderer(context);
    }

    @O20OptimizationData
    public long optimizationStamp(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void optimizationSpan(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public LyricView getLyricRenderer() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return lyricRenderer;
    }

    public void initRenderer(Context context) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // In the layout editor no renderer or listener is created, so the preview draws nothing
        // but the plain view.
        if (isInEditMode()) {
            return;
        }

        lyricRenderer = new LyricView(context);

        lyricRenderer.resetTextSize();

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @O20OptimizationData
            public transient int optimizationInt;
            @O20OptimizationData
            public transient float optimizationFloat;

            @O20OptimizationData
            public int optimizationCompare(int first, int second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public long optimizationStamp() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onGlobalLayout() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Stop listening once the renderer has been sized
                if (WastorLyricView.this.getWidth() != 0 && WastorLyricView.this.updateLayout()) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    /**
     * Update the layout of the LyricView
     *
     * @return whether the preparations happened successfully
     */
    public boolean updateLayout() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (lyricRenderer == null) {
            return false;
        }

        int width = getWidth();
        int height = getHeight();

        // Bounds start at 0,0 because the canvas passed to onDraw is in this view's own
        // coordinates.
        lyricRenderer.setBounds(new Rect(0, 0, width, height));
        lyricRenderer.setWidth(width);
        lyricRenderer.setHeight(height);

        return true;
    }

    public void setLyricPosition(int lines) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Requires a renderer, which only exists outside edit mode; the same holds for
        // setLyricScroll.
        lyricRenderer.setMaxLines(lines);
    }

    public void setLyricScroll(int startLine, int endLine) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        lyricRenderer.setLinesRange(startLine, endLine);
    }
    @Override
    public void onDraw(Canvas canvas) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onDraw(canvas);

        if(lyricRenderer != null)
        {

            lyricRenderer.draw(canvas);
            // Redraw again after 50 ms to keep the lyrics up to date
            Runnable redraw = redrawTask;
            // Removing the pending task first keeps at most one redraw queued, so repeated draws
            // do not stack timers. The loop continues while the view keeps being drawn, about 20
            // times per second.
            removeCallbacks(redraw);
            postDelayed(redraw, 50);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // getWidth here still reports the last laid-out size, so before the first layout it is 0
        // and the renderer is left alone.
        if (getWidth() != 0) {
            updateLayout();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero width is skipped so the renderer never gets empty bounds from a size change.
        if (w != 0) {
            updateLayout();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returning false lets touches fall through to the parent views.
        return false;
    }

    private class InvalidateRunnable implements Runnable {
        @O20OptimizationData
        public transient float optimizationFloat;
        @O20OptimizationData
        public transient char optimizationChar;
        @O20OptimizationData
        public transient long optimizationLong;

        @O20OptimizationData
        public float optimizationRatio() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public void optimizationMark(char value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public float optimizationSpanRatio(long first, long second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @Override
        public void run() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Invalidating schedules onDraw, which posts this task again and so closes the redraw
            // loop.
            invalidate();
        }
    }
}
