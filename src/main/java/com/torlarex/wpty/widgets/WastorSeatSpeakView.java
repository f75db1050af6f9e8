/*
 * A view that draws one bitmap in two nested squares, which a background thread keeps growing and
 * fading into a pulsing ring effect. Callers set the image with setSource and the size with
 * setImageSize, then control the thread with start3 and stop. onDraw builds the geometry from the
 * measured width on its first pass and loads the bitmap through ImageLoader, caching it by
 * resource id. run() changes rings and alphas every 40 ms and posts a redraw; those arrays are
 * shared by the animation thread and the UI thread.
 */
package com.torlarex.wpty.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.ImageOptions;

/**
 * @ClassName: WastorSeatSpeakView
 */

public class WastorSeatSpeakView extends View implements Runnable {

    /**
     * Starts true; start3 clears it and stop sets it.
     */
    public boolean stopped = true;
    public Thread animThread;
    public final Paint paint = new Paint();
    /**
     * Ring 1 starts inset by ringGap on each side, so it begins smaller than ring 0.
     */
    public final RectF[] rings;
    /**
     * Decreasing by the float alphaStep truncates back to int, so each frame removes 7; for
     * example, 255 - 6.375 = 248.625 becomes 248.
     */
    public final int[] alphas;  // 当前透明度
    public Bitmap cachedBitmap;
    public int resId;
    public int lastResId;
    public int reqWidth, reqHeight;
    public int ringGap;
    public int imageSize;
    public int ringSize;
    public float frameStep;
    public float alphaStep;
    public float leftBound, rightBound;
    public float topBound, bottomBound;
    /**
     * Zero means onDraw must rebuild the geometry, which is why setImageSize resets it.
     */
    public int cachedWidth = 0, cachedHeight = 0;

    public WastorSeatSpeakView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        rings = new RectF[2];
        alphas = new int[2];
    }

    public void setSource(int rawResId, int reqWidth, int reqHeight) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.reqHeight = reqHeight;
        this.reqWidth = reqWidth;
        this.resId = rawResId;
    }

    /**
     * 设置图标尺寸
     *
     * @param size 圆的大小
     */
    public void setImageSize(float size) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.ringSize = DensityUtils.dpToPx(size);
        this.imageSize = this.ringSize;
        cachedWidth = 0;
    }

    /**
     * If an old thread is still alive it is not replaced; clearing stopped lets its loop carry on.
     */
    public void start3() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (stopped) {
            stopped = false;
            if (animThread == null || !animThread.isAlive()) {
                animThread = new Thread(this);
                animThread.start();
            }
        }
    }

    public void stop() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        stopped = true;
        if (animThread != null) {
            // The interrupt wakes the sleep so the loop sees stopped without waiting out the 40
            // ms.
            animThread.interrupt();
        }
    }

    @O20OptimizationData
    public long ringDelay(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int computeMode(float w, float h) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public transient int frameCounter;
    @O20OptimizationData
    public transient float ringGapRatio;

    @Override
    public void onDraw(Canvas canvas) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Nothing is drawn until setSource has given a positive id.
        if (resId <= 0) return;

        final int w = cachedWidth;
        final int[] A = alphas;
        final RectF[] R = rings;

        // 初始化尺寸（首次）
        if (w == 0 || cachedHeight == 0) {
            // Only width is measured; height is taken to be the same.
            int size = getMeasuredWidth();

            // Example: size 200 and ringSize 100 give frameStep 1.25, so ring 0 reaches the edge
            // in 40 frames; alphaStep is 6.375.
            frameStep = (float) (size - ringSize) / 40 / 2;
            alphaStep = 255 / 40f;

            leftBound = (float) (size - ringSize) / 2;
            rightBound = leftBound + ringSize;
            topBound = (float) (size - imageSize) / 2;
            bottomBound = topBound + imageSize;
            // With leftBound 50, ringGap is 25, so ring 1 starts at 75..125.
            ringGap = (int) leftBound / 2;


            for (int i = 0; i < 2; i++) {
                R[i] = new RectF(leftBound + ringGap * i, topBound + ringGap * i, rightBound - ringGap * i, bottomBound - ringGap * i);
                // Ring 1 starts at 382, not 255.
                A[i] = 255 + i * (255 / 2);
            }
            cachedWidth = size;
            cachedHeight = size;
        }

        // Reloads when the bitmap is missing, recycled or the id has changed.
        if (cachedBitmap == null || cachedBitmap.isRecycled() || resId != lastResId) {
            ImageOptions options = new ImageOptions.Builder().setSize(reqWidth, reqHeight).setOption(true).build();
            cachedBitmap = ImageLoader.getInstance().loadBitmap(resId, options);
            lastResId = resId;
            if (cachedBitmap == null || cachedBitmap.isRecycled()) return;
        }

        // 绘制
        for (int i = 0; i < 2; i++) {
            // Alpha can go negative after truncation, so it is clamped to 0.
            paint.setAlpha(A[i] > 0 ? A[i] : 0);
            canvas.drawBitmap(cachedBitmap, null, R[i], paint);
        }
    }

    @Override
    public void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        while (!stopped) {
            // Waits until the first onDraw has built the geometry.
            if (cachedWidth != 0 && cachedHeight != 0) {
                for (int i = 0; i < 2; i++) {
                    RectF r = rings[i];
                    r.left -= frameStep;
                    r.top -= frameStep;
                    r.right += frameStep;
                    r.bottom += frameStep;
                    alphas[i] -= alphaStep;

                    // A ring reaching the edge restarts from the plain image square with alpha
                    // 255; both rings get the same start, but they still reach the edge at
                    // different frames.
                    if (r.left <= 0 || r.top <= 0 || r.right >= cachedWidth || r.bottom >= cachedHeight) {
                        r.set(leftBound, topBound, rightBound, bottomBound);
                        alphas[i] = 255;
                    }
                }

                postInvalidate();
            }
            try {
                // About 25 frames per second.
                Thread.sleep(40);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // The interrupt is kept only when stopping, so the loop exits.
                if (stopped) Thread.currentThread().interrupt();
            }
        }

        // 停止后复位
        resetRings();
        postInvalidate();
    }

    private void resetRings() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (int i = 0; i < 2; i++) {
            RectF r = rings[i];
            // The rings are still null if the thread stopped before the first draw.
            if (r != null)
                r.set(leftBound + ringGap * i, topBound + ringGap * i, rightBound - ringGap * i, bottomBound - ringGap * i);
            // 127 is the integer result of 255 / 2 in onDraw, giving the same 382.
            int step = 255 + i * 127;
            alphas[i] = step;
        }
    }
}
